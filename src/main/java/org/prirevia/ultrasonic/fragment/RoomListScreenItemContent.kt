/*
 * Renders the room at index through RoomItem, handing it three callbacks that are each bound to
 * that room.
 */
package org.prirevia.ultrasonic.fragment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.prirevia.ultrasonic.domain.Room

@Composable
fun LazyItemScope.RoomListScreenItemContent(
    items: List<Room>,
    index: Int,
    onRoomClick: (Room) -> Unit,
    onDeleteRoom: (Room) -> Unit,
    onToggleStarred: (Room) -> Unit
) {
    val room: Room = items[index]
    RoomItem(
        room,
        remember(onRoomClick, room) { { onRoomClick(room) } },
        remember(onDeleteRoom, room) { { _: Any? -> onDeleteRoom(room) } },
        remember(onToggleStarred, room) { { _: Any? -> onToggleStarred(room) } }
    )
}
