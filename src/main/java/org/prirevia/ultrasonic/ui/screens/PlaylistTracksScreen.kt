/*
 * Shows one playlist's tracks and lets the user play, rename, remove and reorder them. The loaded
 * tracks arrive through trackCollectionModel.currentList, and an effect copies each new list into
 * reorderableTracks, the list the rows draw. Drags change only that copy. Leaving edit mode with a
 * changed order hands the copy to reorderPlaylistTracks and then reloads, and the reloaded list
 * replaces the copy again. The rename form and the header read currentPlaylist, which
 * renamePlaylist receives as state, so the title follows it.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DriveFileRenameOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.model.PlaylistModel
import org.prirevia.ultrasonic.model.TrackCollectionModel

/**
 * The tracks of a playlist, with Play and Shuffle. A tap plays the playlist from that track. In
 * edit mode a track can be removed, and rows can be dragged after a long press; the new order is
 * saved on the server when edit mode ends. The rename action opens a form above the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaylistTracksScreen(
    playlist: Playlist,
    onBack: () -> Unit
) {
    // Both view models come from Koin; the PlayerModel is taken from the global Koin context
    // inside remember, so the lookup happens once while the screen stays composed.
    val trackCollectionModel = koinViewModel<TrackCollectionModel>()
    val playlistModel = koinViewModel<PlaylistModel>()
    val playerModel = remember { GlobalContext.get().get<PlayerModel>() }
    // Until the LiveData delivers a value, tracks is an empty list.
    val tracks by trackCollectionModel.currentList.observeAsState(emptyList())
    // The rows shown: a copy of the loaded tracks that drags reorder until edit mode ends
    val reorderableTracks = remember { mutableStateListOf<Track>() }
    // Starts as the playlist argument; the title, the header and the reload after a reorder all
    // read this state.
    val currentPlaylist = remember { mutableStateOf(playlist) }
    val isLoading = remember { mutableStateOf(false) }
    val isEditMode = remember { mutableStateOf(false) }
    val showRenameDialog = remember { mutableStateOf(false) }
    val newName = remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    val hapticFeedback = LocalHapticFeedback.current
    val draggingItem = remember { mutableStateOf<LazyListItemInfo?>(null) }
    val draggingItemIndex = remember { mutableStateOf<Int?>(null) }
    // The drag offset that detectQueueDragGestures keeps while a row is dragged.
    val delta = remember { mutableFloatStateOf(0f) }
    val coroutineScope = rememberCoroutineScope()
    // Moves one element within the local copy only. For example, [A, B, C] with from 0 and to 2:
    // removeAt(0) leaves [B, C], then add(2, A) gives [B, C, A]. It always returns true.
    val onMove: (Int, Int) -> Boolean = { from, to ->
        reorderableTracks.add(to, reorderableTracks.removeAt(from))
        true
    }

    // Keyed on the id, so loading runs again only when a playlist with a different id is shown.
    LaunchedEffect(playlist.id) {
        loadPlaylistTracks(trackCollectionModel, playlist, isLoading)
    }
    // Each new tracks list overwrites the local copy, so any order not yet saved is dropped when a
    // reload lands.
    LaunchedEffect(tracks) {
        reorderableTracks.clear()
        reorderableTracks.addAll(tracks)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(currentPlaylist.value.name ?: "Unknown Playlist") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = {
                        newName.value = currentPlaylist.value.name.orEmpty()
                        showRenameDialog.value = true
                    }) {
                        // The form starts with the current name, or empty text when the name is
                        // null.
                        Icon(Icons.Default.DriveFileRenameOutline, contentDescription = "Rename")
                    }
                    IconButton(onClick = {
                        // Leaving edit mode saves a changed order, then reads the playlist again
                        if (isEditMode.value && reorderableTracks.toList() != tracks) {
                            // The condition reads isEditMode before the toggle below flips it, so
                            // only the tap that ends edit mode can save. Because List equality
                            // compares element by element, an unchanged order starts no coroutine.
                            coroutineScope.launch {
                                // The reload comes after the reorder call in the same coroutine,
                                // so the refreshed list reflects the saved order.
                                reorderPlaylistTracks(reorderableTracks, playlistModel, currentPlaylist)
                                loadPlaylistTracks(trackCollectionModel, currentPlaylist.value, isLoading)
                            }
                        }
                        isEditMode.value = !isEditMode.value
                    }) {
                        // The Check icon shows while edit mode is on; the Edit icon shows
                        // otherwise.
                        Icon(
                            if (isEditMode.value) Icons.Default.Check else Icons.Default.Edit,
                            contentDescription = if (isEditMode.value) "Done" else "Edit"
                        )
                    }
                }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Cancel only hides the form, and its text is replaced the next time the rename action
            // opens it.
            if (showRenameDialog.value) {
                PlaylistRenameForm(
                    newName = newName,
                    onCancel = { showRenameDialog.value = false },
                    onSave = {
                        coroutineScope.launch {
                            // Save does not hide the form here; the visibility state is handed to
                            // renamePlaylist along with currentPlaylist.
                            renamePlaylist(playlistModel, newName.value, currentPlaylist, showRenameDialog)
                        }
                    }
                )
            }
            // pointerInput is keyed on isEditMode.value, so toggling edit mode restarts the block;
            // outside edit mode it installs no gesture at all.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(listState, isEditMode.value) {
                        // Rows are dragged only in edit mode
                        if (isEditMode.value) {
                            detectQueueDragGestures(
                                listState, hapticFeedback, draggingItem, draggingItemIndex, delta, onMove
                            )
                        }
                    },
                state = listState,
                // While a row is dragged the list does not scroll, which would take the drag's moves
                userScrollEnabled = draggingItem.value == null
            ) {
                // The header always takes the first slot of the list, ahead of the spinner and
                // every track row.
                item {
                    PlaylistHeaderItem(reorderableTracks, playerModel, currentPlaylist)
                }
                // The spinner shows only while nothing is listed; a reload with rows already
                // present keeps those rows and shows no spinner.
                if (isLoading.value && reorderableTracks.isEmpty()) {
                    item {
                        Box(
                            modifier = Modifier.fillMaxWidth().padding(32.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
                // Called as a composable member: Compose cannot call a class through a composable
                // function type
                val rowContent = ItemsIndexedItemContent(
                    reorderableTracks, reorderableTracks, playerModel, coroutineScope,
                    playlistModel, trackCollectionModel, draggingItemIndex, draggingItem,
                    isEditMode, currentPlaylist, delta
                )
                // Keys join the track id and the position, so a track with id 42 at index 3 gets
                // the key "42_3". The same id can therefore appear twice without a key clash.
                items(
                    count = reorderableTracks.size,
                    key = ItemsIndexedKeyFunction({ index, track -> "${track?.id}_$index" }, reorderableTracks),
                    contentType = ItemsIndexedTypeFunction(reorderableTracks)
                ) { index ->
                    rowContent(this, index)
                }
            }
        }
    }
}

/**
 * The new name of the playlist, with its length counted against the 100 characters a name may
 * hold; Save stays disabled for a blank name or a longer one.
 */
@Composable
private fun PlaylistRenameForm(
    newName: MutableState<String>,
    onCancel: () -> Unit,
    onSave: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Every edit is written straight into newName, the state the caller also passes to
        // renamePlaylist.
        OutlinedTextField(
            value = newName.value,
            onValueChange = { newName.value = it },
            label = { Text("Playlist name") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        PlaylistRenameCounterText(newName)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onCancel) {
                Text("Cancel")
            }
            // For example, "   " is blank and disables Save; 101 characters also disable it, while
            // exactly 100 characters are allowed.
            Button(
                onClick = onSave,
                enabled = newName.value.isNotBlank() && newName.value.length <= 100
            ) {
                Text("Save")
            }
        }
    }
}
