/*
 * Maps a lazy-list index to the key of the room there.
 */
package org.prirevia.ultrasonic.ui.components

import org.prirevia.ultrasonic.domain.Room

internal class RoomItemKey(
    private val key: (Room) -> Any,
    private val items: List<Room>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
