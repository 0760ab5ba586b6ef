package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Track

/**
 * Function to determine the type of items in the playlist
 */
class ItemsIndexedTypeFunction(
        private val items: List<Track?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // An index out of range throws here, before any type is built.
        items[index]
        return DraggableItem(index)
    }
}
