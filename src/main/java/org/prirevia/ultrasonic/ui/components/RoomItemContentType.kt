/*
 * Maps a lazy-list index to the content type of the room at that index.
 */
package org.prirevia.ultrasonic.ui.components

import org.prirevia.ultrasonic.domain.Room

internal class RoomItemContentType(
    private val itemContentType: (Room) -> Any?,
    private val items: List<Room>
) : (Int) -> Any? {
    override fun invoke(index: Int) = itemContentType(items[index])
}
