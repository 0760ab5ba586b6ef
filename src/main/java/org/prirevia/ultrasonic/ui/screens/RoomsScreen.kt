/*
 * Builds the Rooms tab from one shared RoomListModel. On every recomposition the observed room
 * list is split into starred rooms, named groups and rooms of no group, each sorted, and all of
 * them are laid out in one LazyColumn. At most one form sits above the list, chosen by a fixed
 * priority among the create, rename and new-group flags. A delete confirmation dialog is drawn
 * over everything while a room is marked for deletion. Writes to the model run in a coroutine
 * scope tied to this screen, so they outlive a form that closes meanwhile but are cancelled if the
 * screen leaves composition.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel
import org.prirevia.ultrasonic.ui.components.CreateRoomDialogContent
import org.prirevia.ultrasonic.ui.components.loadRooms
import timber.log.Timber

/**
 * The Rooms tab: the starred rooms with their albums and playlists (drag to reorder), then the
 * rooms of each group and the rooms of no group, and a button for a new group. Creating a room,
 * renaming or deleting one and naming a new group happen in forms shown above the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoomsScreen(
    onRoomClick: (Room) -> Unit,
    onAlbumClick: (Album) -> Unit,
    onPlaylistClick: (Playlist) -> Unit,
    onArtistClick: (String, String) -> Unit
) {
    // Taken from the root scope, as AddPlaylistToRoom does, so every screen sees the same list
    val roomListModel = remember { GlobalContext.get().get<RoomListModel>() }
    // Empty until the model's LiveData holds a value, so the no-rooms text shows until the first
    // list arrives.
    val rooms by roomListModel.list.observeAsState(emptyList())
    // Screen-level scope: work launched here is cancelled when RoomsScreen leaves composition, not
    // when a form closes.
    val coroutineScope = rememberCoroutineScope()

    // Selection and visibility are kept in separate states; the rename form shows only when both
    // its flag and a selected room are set.
    val showCreateRoomDialog = remember { mutableStateOf(false) }
    val selectedRoomForRename = remember { mutableStateOf<Room?>(null) }
    val showRenameRoomDialog = remember { mutableStateOf(false) }
    val selectedRoomForNewGroup = remember { mutableStateOf<Room?>(null) }
    val showNewGroupDialog = remember { mutableStateOf(false) }
    val roomToDelete = remember { mutableStateOf<Room?>(null) }
    // draggedRoom goes only to the group sections and draggedRoomIndex only to the starred list.
    val draggedRoom = remember { mutableStateOf<Room?>(null) }
    val draggedRoomIndex = remember { mutableStateOf<Int?>(null) }

    // Keyed on Unit, so the load runs once each time the screen enters composition.
    LaunchedEffect(Unit) {
        loadRooms(roomListModel)
    }

    // Flips the room's current starred flag; the screen reads nothing back from the call, and any
    // change shows up through the observed list.
    val onStarClick: (Room) -> Unit = { room ->
        coroutineScope.launch {
            roomListModel.setRoomStarred(room, !room.starred)
        }
    }

    // The same orders the model uses for its indices: starredOrder for the starred rooms,
    // groupOrder then name within a group, name for the rooms of no group
    val starredRooms = rooms.filter { it.starred }.sortedBy { it.starredOrder }
    // Distinct header names sorted alphabetically; they also give each group item its key, which
    // is therefore unique.
    val groups = rooms.mapNotNull { it.groupHeader }.distinct().sorted()
    // sortedBy places rooms with a null name first.
    val ungroupedRooms = rooms.filter { it.groupHeader == null }.sortedBy { it.name }
    // Built from the same sorted starredRooms that the key lambda below receives, so a given index
    // refers to the same room in both.
    val starredItem = StarredRoomsListItemLambda(
        items = starredRooms,
        onRoomClick = onRoomClick,
        onAlbumClick = onAlbumClick,
        onPlaylistClick = onPlaylistClick,
        onStarClick = onStarClick,
        coroutineScope = coroutineScope,
        viewModel = roomListModel,
        onNavigateToArtist = onArtistClick,
        draggedRoomIndexState = draggedRoomIndex
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Rooms") },
                actions = {
                    IconButton(onClick = { showCreateRoomDialog.value = true }) {
                        Icon(imageVector = Icons.Default.Add, contentDescription = "Create room")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Forms stand in the screen rather than in dialog windows
            val roomForRename = selectedRoomForRename.value
            // The first true case wins: while the create form is open, pending rename or new-group
            // requests keep their state and appear once it closes.
            when {
                showCreateRoomDialog.value -> CreateRoomForm(roomListModel, showCreateRoomDialog)
                // Needs both the flag and a selected room; the room is read once above so the null
                // check and the form use the same value.
                showRenameRoomDialog.value && roomForRename != null -> RenameRoomForm(
                    room = roomForRename,
                    onRename = { newName ->
                        coroutineScope.launch {
                            // Launched in the screen's scope rather than the form's, so the rename
                            // carries on even if the form leaves composition; the name is passed
                            // untrimmed.
                            renameSelectedRoom(roomListModel, newName, selectedRoomForRename, showRenameRoomDialog)
                        }
                    },
                    onDelete = { roomToDelete.value = roomForRename },
                    onDismiss = {
                        showRenameRoomDialog.value = false
                        selectedRoomForRename.value = null
                    }
                )
                // The selected room may be null here, and the form then shows a plain title.
                showNewGroupDialog.value -> NewGroupForm(
                    room = selectedRoomForNewGroup.value,
                    onCreate = { groupName ->
                        coroutineScope.launch {
                            createRoomGroup(roomListModel, groupName, selectedRoomForNewGroup, showNewGroupDialog)
                        }
                    },
                    onDismiss = {
                        showNewGroupDialog.value = false
                        selectedRoomForNewGroup.value = null
                    }
                )
            }

            // Shown above the list rather than inside it; the list below still holds the new-group
            // item, so a group can be made when there are no rooms.
            if (rooms.isEmpty()) {
                Text(
                    text = "No rooms yet. Create one with +.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(16.dp)
                )
            }

            // Every section is a lazy item with a string key; a whole group is a single item, so
            // all its rows are composed together.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                if (starredRooms.isNotEmpty()) {
                    item(key = "starred_header") {
                        SectionTitle("Starred")
                    }
                    // Starred rooms are the only per-room lazy items, and each is keyed by
                    // StarredRoomsListKeyLambda over the sorted list.
                    items(
                        count = starredRooms.size,
                        key = StarredRoomsListKeyLambda(starredRooms)
                    ) { index ->
                        starredItem(this, index)
                    }
                }
                // Every room either has a groupHeader or has none, so this is true exactly when
                // rooms is not empty.
                if (groups.isNotEmpty() || ungroupedRooms.isNotEmpty()) {
                    item(key = "rooms_header") {
                        SectionTitle("All Rooms")
                    }
                }
                // Each group's rooms are filtered and sorted by groupOrder, then name, inside its
                // item; the row indices used for reordering follow that order.
                groups.forEach { group ->
                    item(key = "group_$group") {
                        GroupedRoomsListGroupItem(
                            groupHeader = group,
                            groupRooms = rooms.filter { it.groupHeader == group }
                                .sortedWith(compareBy({ it.groupOrder }, { it.name })),
                            onRoomClick = onRoomClick,
                            onStarClick = onStarClick,
                            coroutineScope = coroutineScope,
                            viewModel = roomListModel,
                            selectedRoomForRename = selectedRoomForRename,
                            showRenameRoomDialog = showRenameRoomDialog,
                            selectedRoomForNewGroup = selectedRoomForNewGroup,
                            showNewGroupDialog = showNewGroupDialog,
                            draggedRoom = draggedRoom
                        )
                    }
                }
                if (ungroupedRooms.isNotEmpty()) {
                    item(key = "ungrouped") {
                        GroupedRoomsListItemContent(
                            ungroupedRooms = ungroupedRooms,
                            onRoomClick = onRoomClick,
                            onStarClick = onStarClick,
                            coroutineScope = coroutineScope,
                            viewModel = roomListModel,
                            selectedRoomForRename = selectedRoomForRename,
                            showRenameRoomDialog = showRenameRoomDialog,
                            selectedRoomForNewGroup = selectedRoomForNewGroup,
                            showNewGroupDialog = showNewGroupDialog,
                            draggedRoom = draggedRoom
                        )
                    }
                }
                // Always the last item, and present even when there are no rooms.
                item(key = "new_group") {
                    NewGroupButtonItem(selectedRoomForNewGroup, showNewGroupDialog)
                }
            }
        }
    }

    // Drawn outside the Scaffold content while a room is marked, on top of the rename form that
    // marked it. Confirming closes that form and clears its selection before the delete is
    // launched, and a false result from deleteRoom is only logged.
    roomToDelete.value?.let { room ->
        AlertDialog(
            onDismissRequest = { roomToDelete.value = null },
            title = { Text("Delete room") },
            text = { Text("Delete \"${room.name}\"? Its albums and playlists stay in the library.") },
            confirmButton = {
                TextButton(onClick = {
                    roomToDelete.value = null
                    showRenameRoomDialog.value = false
                    selectedRoomForRename.value = null
                    coroutineScope.launch {
                        if (!roomListModel.deleteRoom(room)) Timber.e("Failed to delete room ${room.name}")
                    }
                }) {
                    Text("Delete")
                }
            },
            dismissButton = {
                TextButton(onClick = { roomToDelete.value = null }) {
                    Text("Cancel")
                }
            }
        )
    }
}

@Composable
private fun SectionTitle(title: String) {
    Text(
        text = title,
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp)
    )
}

/**
 * Name and description of a new room, with the Cancel and Create buttons of
 * CreateRoomDialogContent, which refuse a blank name.
 */
@Composable
private fun CreateRoomForm(roomListModel: RoomListModel, showCreateRoomDialog: MutableState<Boolean>) {
    // Scope and fields are all remembered here; the form leaves composition when its flag is
    // cleared, so each opening starts with an empty name and description.
    val coroutineScope = rememberCoroutineScope()
    val isCreating = remember { mutableStateOf(false) }
    val roomName = remember { mutableStateOf("") }
    val roomDescription = remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("Create Room", style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(
            value = roomName.value,
            onValueChange = { roomName.value = it },
            label = { Text("Name") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = roomDescription.value,
            onValueChange = { roomDescription.value = it },
            label = { Text("Description") },
            modifier = Modifier.fillMaxWidth()
        )
        Row(modifier = Modifier.align(Alignment.End)) {
            // Both outcomes close the form by clearing its flag; the text field states are owned
            // here and shared with CreateRoomDialogContent through the states passed in.
            CreateRoomDialogContent(
                scope = coroutineScope,
                roomListModel = roomListModel,
                onRoomCreated = { showCreateRoomDialog.value = false },
                onDismiss = { showCreateRoomDialog.value = false },
                isCreating = isCreating,
                roomName = roomName,
                roomDescription = roomDescription
            )
        }
    }
}

/**
 * A new name for a room, or its deletion.
 */
@Composable
private fun RenameRoomForm(room: Room, onRename: (String) -> Unit, onDelete: () -> Unit, onDismiss: () -> Unit) {
    // Keyed on room.id, so selecting another room refills the field with that room's name; a null
    // name starts the field empty.
    val newName = remember(room.id) { mutableStateOf(room.name ?: "") }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("Rename Room", style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(
            value = newName.value,
            onValueChange = { newName.value = it },
            label = { Text("Name") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Row(modifier = Modifier.align(Alignment.End)) {
            // Always enabled; it only marks the room for the screen's confirmation dialog and
            // leaves this form open beneath it.
            TextButton(onClick = onDelete) {
                Text("Delete Room")
            }
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
            // Enabled only for a non-blank name, which is then passed exactly as typed.
            TextButton(onClick = { onRename(newName.value) }, enabled = newName.value.isNotBlank()) {
                Text("Rename")
            }
        }
    }
}

/**
 * The name of a new group, into which the given room moves (none: the group is only checked).
 */
@Composable
private fun NewGroupForm(room: Room?, onCreate: (String) -> Unit, onDismiss: () -> Unit) {
    // Not keyed on the room, so typed text persists while the form stays shown and resets only
    // when the form leaves composition.
    val groupName = remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = if (room != null) "New Group for ${room.name}" else "New Group",
            style = MaterialTheme.typography.titleMedium
        )
        OutlinedTextField(
            value = groupName.value,
            onValueChange = { groupName.value = it },
            label = { Text("Group name") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Row(modifier = Modifier.align(Alignment.End)) {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
            // Trimmed before onCreate, and the non-blank check means the result is never empty,
            // e.g. " Rock " becomes "Rock".
            TextButton(onClick = { onCreate(groupName.value.trim()) }, enabled = groupName.value.isNotBlank()) {
                Text("Create")
            }
        }
    }
}
