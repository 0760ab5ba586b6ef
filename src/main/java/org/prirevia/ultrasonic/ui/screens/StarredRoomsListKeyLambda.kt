package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Room

internal class StarredRoomsListKeyLambda(
    private val items: List<Room>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val room = items[index]
        // The key is the room's id, so a row keeps its identity when the order changes.
        return room.id
    }
}
