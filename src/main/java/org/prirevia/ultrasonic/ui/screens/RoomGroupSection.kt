/*
 * Lays out one section of the room list: an optional group header with a menu to rename or delete
 * the group and an inline rename field, followed by one row per room. Each row keeps its own menu
 * and drag state. The dragged room is held by the caller, and a row is highlighted when its id
 * matches draggedRoom. A drag turns the handle's place count into a target index inside this
 * section's list and reports it with the section's header, so reordering stays within one section.
 * Moving a room between groups goes through the row menu instead.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import org.prirevia.ultrasonic.domain.Room

/**
 * The rooms of one group under its header, or the rooms of no group when header is null (then no
 * group rename or delete is offered). Each room has a star, a drag handle to reorder it within the
 * section and a menu to rename it, put it in a new group or move it to another group. Renaming the
 * group happens inline under the header.
 */
@Composable
fun RoomGroupSection(
    header: String? = null,
    rooms: List<Room>,
    onRoomClick: (Room) -> Unit,
    onStarClick: (Room) -> Unit,
    onRoomMoveToGroup: (Room, String) -> Unit,
    onRenameGroup: ((String, String) -> Unit)? = null,
    onDeleteGroup: ((String) -> Unit)? = null,
    onRenameRoom: (Room) -> Unit,
    onCreateNewGroup: (Room) -> Unit,
    onReorderRooms: (String?, Int, Int) -> Unit,
    availableGroups: List<String>,
    draggedRoom: Room?,
    setDraggedRoom: (Room?) -> Unit
) {
    // Plain remember, so the open menu and the rename mode are lost whenever the section leaves
    // composition, for example when its lazy item in the outer list is disposed.
    val showGroupMenu = remember { mutableStateOf(false) }
    val isRenamingGroup = remember { mutableStateOf(false) }
    // Keyed on header, so a different or renamed group starts from its own name; for the section
    // with no group it is never shown.
    val newGroupName = remember(header) { mutableStateOf(header ?: "") }

    Column(modifier = Modifier.fillMaxWidth()) {
        // With a null header none of the group UI appears, even if rename or delete callbacks are
        // supplied.
        if (header != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = header,
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.weight(1f)
                )
                // The options button exists only when at least one group action was supplied; each
                // menu item likewise appears only for its own callback.
                if (onRenameGroup != null || onDeleteGroup != null) {
                    Box {
                        IconButton(onClick = { showGroupMenu.value = true }) {
                            Icon(Icons.Default.MoreVert, contentDescription = "Options for group $header")
                        }
                        DropdownMenu(expanded = showGroupMenu.value, onDismissRequest = { showGroupMenu.value = false }) {
                            if (onRenameGroup != null) {
                                // Resets the field to the current name on every open, discarding
                                // text left from a cancelled rename, and closes the menu before
                                // the inline field appears.
                                DropdownMenuItem(
                                    text = { Text("Rename group") },
                                    onClick = {
                                        showGroupMenu.value = false
                                        newGroupName.value = header
                                        isRenamingGroup.value = true
                                    }
                                )
                            }
                            if (onDeleteGroup != null) {
                                // No confirmation is asked here; the header is passed to the
                                // caller as it stands.
                                DropdownMenuItem(
                                    text = { Text("Delete group") },
                                    onClick = {
                                        showGroupMenu.value = false
                                        onDeleteGroup(header)
                                    }
                                )
                            }
                        }
                    }
                }
            }
            // Stays under the header until Cancel or Rename clears the flag; Cancel keeps the
            // typed text, but the next Rename group replaces it with the header.
            if (isRenamingGroup.value && onRenameGroup != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    OutlinedTextField(
                        value = newGroupName.value,
                        onValueChange = { newGroupName.value = it },
                        label = { Text("Group name") },
                        singleLine = true,
                        modifier = Modifier.weight(1f)
                    )
                    TextButton(onClick = { isRenamingGroup.value = false }) {
                        Text("Cancel")
                    }
                    // Enabled only for a non-blank field, so the trimmed name passed on is never
                    // empty, e.g. "  Jazz " is sent as "Jazz"; a name equal to the current one is
                    // still sent.
                    TextButton(
                        onClick = {
                            isRenamingGroup.value = false
                            onRenameGroup(header, newGroupName.value.trim())
                        },
                        enabled = newGroupName.value.isNotBlank()
                    ) {
                        Text("Rename")
                    }
                }
            }
        }

        // A plain loop, not lazy, because the whole section is a single item of the outer list;
        // index is the position in rooms as given, so reorder indices follow the caller's
        // ordering.
        rooms.forEachIndexed { index, room ->
            RoomGroupRoomRow(
                room = room,
                header = header,
                index = index,
                roomCount = rooms.size,
                onRoomClick = onRoomClick,
                onStarClick = onStarClick,
                onRoomMoveToGroup = onRoomMoveToGroup,
                onRenameRoom = onRenameRoom,
                onCreateNewGroup = onCreateNewGroup,
                onReorderRooms = onReorderRooms,
                availableGroups = availableGroups,
                isDragged = draggedRoom?.id == room.id,
                setDraggedRoom = setDraggedRoom
            )
        }
    }
}

/**
 * One room row: a drag handle, the clickable name with its counts, a star toggle and an options
 * menu; a drag is reported as a from index and a to index within this section.
 */
@Composable
private fun RoomGroupRoomRow(
    room: Room,
    header: String?,
    index: Int,
    roomCount: Int,
    onRoomClick: (Room) -> Unit,
    onStarClick: (Room) -> Unit,
    onRoomMoveToGroup: (Room, String) -> Unit,
    onRenameRoom: (Room) -> Unit,
    onCreateNewGroup: (Room) -> Unit,
    onReorderRooms: (String?, Int, Int) -> Unit,
    availableGroups: List<String>,
    isDragged: Boolean,
    setDraggedRoom: (Room?) -> Unit
) {
    // Row-local menu flag, measured height and drag offset; the offset is applied in the layer, so
    // the row moves without recomposition.
    val showMenu = remember { mutableStateOf(false) }
    val rowHeight = remember { mutableIntStateOf(0) }
    val dragOffset = remember { mutableFloatStateOf(0f) }
    // The dragged row gets a translucent rounded background; because it comes after graphicsLayer
    // in the chain, the background moves with the row.
    val backgroundModifier = if (isDragged) {
        Modifier.background(MaterialTheme.colorScheme.surfaceVariant.copy(0.8f), RoundedCornerShape(8.dp))
    } else {
        Modifier
    }

    // A zIndex of 1 makes the dragged row draw above its siblings in the section's Column, so rows
    // it passes over do not cover it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(if (isDragged) 1f else 0f)
            .onSizeChanged { rowHeight.intValue = it.height }
            .graphicsLayer { translationY = dragOffset.floatValue }
            .then(backgroundModifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dragged room is cleared first, and the target is then clamped to the section: with
        // index 1, four rooms and places -3, 1 - 3 = -2 becomes 0 and onReorderRooms(header, 1, 0)
        // is called; a target equal to index, as with places 0, reports nothing. roomCount is at
        // least 1 whenever a row exists, so the range is valid.
        ReorderDragHandle(
            rowHeight = rowHeight.intValue,
            dragOffset = dragOffset,
            onDragStart = { setDraggedRoom(room) },
            onDragEnd = { places ->
                setDraggedRoom(null)
                val toIndex = (index + places).coerceIn(0, roomCount - 1)
                if (toIndex != index) onReorderRooms(header, index, toIndex)
            }
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable { onRoomClick(room) }
                .padding(vertical = 8.dp)
        ) {
            Text(
                text = room.name ?: "Unknown Room",
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A null album count shows as 0; a word stays singular only for exactly 1, e.g. "1
            // album • 0 playlists".
            val albumCount = room.albumCount ?: 0
            Text(
                text = "$albumCount album${if (albumCount != 1) "s" else ""} • ${room.playlistCount} playlist${if (room.playlistCount != 1) "s" else ""}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // Unlike the starred strip, this icon reflects room.starred and is either filled or
        // outlined.
        IconButton(onClick = { onStarClick(room) }) {
            Icon(
                imageVector = if (room.starred) Icons.Default.Star else Icons.Default.StarBorder,
                contentDescription = if (room.starred) "Unstar ${room.name}" else "Star ${room.name}",
                tint = MaterialTheme.colorScheme.primary
            )
        }
        Box {
            IconButton(onClick = { showMenu.value = true }) {
                Icon(Icons.Default.MoreVert, contentDescription = "Options for ${room.name}")
            }
            DropdownMenu(expanded = showMenu.value, onDismissRequest = { showMenu.value = false }) {
                DropdownMenuItem(
                    text = { Text("Rename") },
                    onClick = {
                        showMenu.value = false
                        onRenameRoom(room)
                    }
                )
                DropdownMenuItem(
                    text = { Text("New group…") },
                    onClick = {
                        showMenu.value = false
                        onCreateNewGroup(room)
                    }
                )
                // The room's current group is left out; in the section with no group the header is
                // null, so every group is offered.
                availableGroups.filter { it != header }.forEach { group ->
                    DropdownMenuItem(
                        text = { Text("Move to $group") },
                        onClick = {
                            showMenu.value = false
                            onRoomMoveToGroup(room, group)
                        }
                    )
                }
            }
        }
    }
}
