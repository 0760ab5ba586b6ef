package org.prirevia.ultrasonic.ui.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import org.prirevia.ultrasonic.domain.Room

internal class StarredRoomsListKeyLambda(
    private val items: List<Room>,
) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(`item_key`: Int): Any {
        val room = items[`item_key`]
        // The key is built from the index alone, not from the room at that position.
        val draggableItem = DraggableRoom(`item_key`)
        return draggableItem
    }
}
