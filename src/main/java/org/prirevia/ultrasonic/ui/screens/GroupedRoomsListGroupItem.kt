package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel

/**
 * Shows one group's rooms. Data changes go through viewModel in coroutineScope, while rename and
 * new-group requests only set dialog state for the caller to handle.
 */
private class GroupedRoomsListGroupItem(
    private val groupHeader: String,
    private val groupRooms: List<Room>,
    private val onRoomClick: (Room) -> Unit,
    private val onStarClick: (Room) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val viewModel: RoomListModel?,
    private val selectedRoomForRename: MutableState<Room?>,
    private val showRenameRoomDialog: MutableState<Boolean>,
    private val selectedRoomForNewGroup: MutableState<Room?>,
    private val showNewGroupDialog: MutableState<Boolean>,
    private val draggedRoom: MutableState<Room?>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // With a null viewModel there are no move targets, and every action launched below does
        // nothing.
        val availableGroups = viewModel?.availableGroups ?: emptyList()
        // Reading draggedRoom during composition makes this item recompose whenever any group
        // starts or ends a drag.
        val currentDraggedRoom = draggedRoom.value

        RoomGroupSection(
            groupHeader = groupHeader,
            rooms = groupRooms,
            onRoomClick = onRoomClick,
            onStarClick = onStarClick,
            onMoveToGroup = { room, newGroup ->
                coroutineScope.launch {
                    // Launched rather than called, because the callbacks run outside a coroutine.
                    viewModel?.moveRoomToGroup(room, newGroup)
                }
            },
            onDeleteGroup = { groupName ->
                coroutineScope.launch {
                    viewModel?.deleteRoomGroup(groupName)
                }
            },
            onRenameGroup = { oldName, newName ->
                coroutineScope.launch {
                    viewModel?.renameRoomGroup(oldName, newName)
                }
            },
            onRenameRoom = { room ->
                selectedRoomForRename.value = room
                showRenameRoomDialog.value = true
            },
            onCreateRoom = { room ->
                selectedRoomForNewGroup.value = room
                showNewGroupDialog.value = true
            },
            onReorderRoom = { groupName, fromIndex, toIndex ->
                coroutineScope.launch {
                    viewModel?.reorderRoomGroup(groupName, fromIndex, toIndex)
                }
            },
            availableGroups = availableGroups,
            draggedRoom = currentDraggedRoom,
            onDraggedRoomChange = { room ->
                draggedRoom.value = room
            },
        )
    }
}
