/*
 * Renders one group of rooms as a RoomGroupSection inside a lazy list and wires its callbacks to
 * caller-owned state and view-model calls. Moving, deleting, renaming a group and reordering run
 * as coroutines launched in the caller's scope, so the callback returns before the change is done.
 * Renaming a room and creating a group only set the caller's MutableState flags and selections,
 * and the caller shows the matching dialog. Drag state lives in draggedRoom: the section gets a
 * snapshot of it and writes changes back through setDraggedRoom.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel

@Composable
internal fun LazyItemScope.GroupedRoomsListGroupItem(
    groupHeader: String,
    groupRooms: List<Room>,
    onRoomClick: (Room) -> Unit,
    onStarClick: (Room) -> Unit,
    coroutineScope: CoroutineScope,
    viewModel: RoomListModel?,
    selectedRoomForRename: MutableState<Room?>,
    showRenameRoomDialog: MutableState<Boolean>,
    selectedRoomForNewGroup: MutableState<Room?>,
    showNewGroupDialog: MutableState<Boolean>,
    draggedRoom: MutableState<Room?>,
) {
    // With no view model, the section gets an empty list of groups.
    val availableGroups = viewModel?.getAvailableGroups() ?: emptyList()
    // Reading the state during composition makes this item recompose whenever a drag starts or
    // ends.
    val currentDraggedRoom = draggedRoom.value

    RoomGroupSection(
        header = groupHeader,
        rooms = groupRooms,
        onRoomClick = onRoomClick,
        onStarClick = onStarClick,
        onRoomMoveToGroup = { room, newGroup ->
            coroutineScope.launch {
                moveRoomToGroup(viewModel, room, newGroup)
            }
        },
        onDeleteGroup = { groupName ->
            coroutineScope.launch {
                deleteGroup(viewModel, groupName)
            }
        },
        onRenameGroup = { oldName, newName ->
            coroutineScope.launch {
                renameGroup(viewModel, oldName, newName)
            }
        },
        onRenameRoom = { room ->
            selectedRoomForRename.value = room
            showRenameRoomDialog.value = true
        },
        onCreateNewGroup = { room ->
            selectedRoomForNewGroup.value = room
            showNewGroupDialog.value = true
        },
        onReorderRooms = { groupName, fromIndex, toIndex ->
            coroutineScope.launch {
                // fromIndex and toIndex come straight from the section, and the view model may be
                // null here as in the other launches.
                reorderRoomsInGroup(viewModel, groupName, fromIndex, toIndex)
            }
        },
        availableGroups = availableGroups,
        draggedRoom = currentDraggedRoom,
        setDraggedRoom = { room ->
            draggedRoom.value = room
        },
    )
}
