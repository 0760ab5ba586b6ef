/*
 * Renders the ungrouped rooms as a RoomGroupSection with no header inside a lazy list item, and
 * connects its callbacks to the model and to dialog state. Moving and reordering rooms are
 * launched on the given coroutine scope. Renaming a room or creating a new group does not call the
 * model here: it only stores the chosen room and sets a dialog flag that the caller owns.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel

/**
 * The dialog flags, selected rooms and dragged room all live in MutableState owned by the caller.
 * This composable reads draggedRoom.value and writes it back through setDraggedRoom. When
 * viewModel is null, each model call is skipped and the list of target groups is empty.
 */
@Composable
fun LazyItemScope.GroupedRoomsListItemContent(
    ungroupedRooms: List<Room>,
    onRoomClick: (Room) -> Unit,
    onStarClick: (Room) -> Unit,
    coroutineScope: CoroutineScope,
    viewModel: RoomListModel?,
    selectedRoomForRename: androidx.compose.runtime.MutableState<Room?>,
    showRenameRoomDialog: androidx.compose.runtime.MutableState<Boolean>,
    selectedRoomForNewGroup: androidx.compose.runtime.MutableState<Room?>,
    showNewGroupDialog: androidx.compose.runtime.MutableState<Boolean>,
    draggedRoom: androidx.compose.runtime.MutableState<Room?>
) {
    // Ungrouped rooms are rendered as a section without header, so group rename/delete are not offered
    RoomGroupSection(
        header = null,
        rooms = ungroupedRooms,
        onRoomClick = onRoomClick,
        onStarClick = onStarClick,
        onRoomMoveToGroup = { room, targetGroup ->
            coroutineScope.launch { moveRoomToGroup(viewModel, room, targetGroup) }
        },
        onRenameGroup = null,
        onDeleteGroup = null,
        onRenameRoom = { room ->
            selectedRoomForRename.value = room
            showRenameRoomDialog.value = true
        },
        onCreateNewGroup = { room ->
            selectedRoomForNewGroup.value = room
            showNewGroupDialog.value = true
        },
        onReorderRooms = { groupHeader, from, to ->
            coroutineScope.launch { reorderRoomsInGroup(viewModel, groupHeader, from, to) }
        },
        availableGroups = viewModel?.getAvailableGroups() ?: emptyList(),
        draggedRoom = draggedRoom.value,
        setDraggedRoom = { r -> draggedRoom.value = r }
    )
}
