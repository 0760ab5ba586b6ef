package org.prirevia.ultrasonic.ui.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel

/**
 * Moves a starred room by a number of places once its drag ends (negative is upwards). The room's
 * place is read from the model's list in the order reorderStarredRooms uses, and a move past
 * either end stops there.
 */
internal class StarredRoomsListDragHandler(
    private val coroutineScope: CoroutineScope,
    private val viewModel: RoomListModel
) : (Room, Int) -> Unit {
    override fun invoke(room: Room, places: Int) {
        val starredRooms = (viewModel.list.value ?: emptyList()).filter { it.starred }.sortedBy { it.starredOrder }
        val fromIndex = starredRooms.indexOfFirst { it.id == room.id }
        if (fromIndex < 0 || places == 0) return
        val toIndex = (fromIndex + places).coerceIn(0, starredRooms.size - 1)
        coroutineScope.launch {
            viewModel.reorderStarredRooms(fromIndex, toIndex)
        }
    }
}
