/*
 * Switches between two dialogs on one flag. Normally it shows the playlist list; while
 * showNewPlaylistDialog is set, a second AlertDialog wrapping NewPlaylistForm replaces it
 * entirely. The playlists come from PlaylistModel's LiveData and are loaded by loadPlaylists,
 * which gets the isLoading state that drives the spinner row. Each row's click is a
 * PlaylistSelectAction built from the scope, model, playlist, track and callback, so the change
 * runs in this composable's coroutine scope.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlaylistModel

/**
 * Adds track to a playlist: tapping a playlist appends the track to it on the server, and "New
 * playlist" opens a form that creates a playlist holding the track. onPlaylistSelected is called
 * once the server has taken the change.
 */
@Composable
fun PlaylistSelectorDialog(
    track: Track,
    onDismiss: () -> Unit,
    onPlaylistSelected: (Playlist, Track) -> Unit
) {
    val playlistModel = koinViewModel<PlaylistModel>()
    val playlists by playlistModel.playlists.observeAsState(emptyList())
    val isLoading = remember { mutableStateOf(false) }
    val showNewPlaylistDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the load runs once when the dialog enters composition. Returning from the
    // form is only a recomposition, and this effect sits before the branch, so it stays put and
    // does not reload.
    LaunchedEffect(Unit) {
        loadPlaylists(playlistModel, isLoading)
    }

    // The early return below skips the list dialog, so only one AlertDialog is on screen at a
    // time.
    if (showNewPlaylistDialog.value) {
        // The created callback ignores the form's Track argument and forwards this dialog's track,
        // which is also the one the form was given. Dismissing the form only clears the flag,
        // which brings the list back.
        AlertDialog(
            onDismissRequest = { showNewPlaylistDialog.value = false },
            text = {
                NewPlaylistForm(
                    track = track,
                    onDismiss = { showNewPlaylistDialog.value = false },
                    onPlaylistCreated = { playlist, _ -> onPlaylistSelected(playlist, track) }
                )
            },
            confirmButton = {}
        )
        return
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Add to playlist") },
        text = {
            LazyColumn {
                // The create card is always the first item, even while loading or when there are
                // no playlists.
                item {
                    PlaylistCreateCard(showNewPlaylistDialog)
                }
                // The spinner shows only while loading with nothing yet to list. On a reload with
                // playlists already present, the old rows stay and no spinner appears.
                if (isLoading.value && playlists.isEmpty()) {
                    item {
                        Box(
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
                // Rows are keyed by playlist id, and a LazyColumn requires each key to be unique.
                // A playlist with no name is shown with a fixed label.
                items(playlists, key = { it.id }) { playlist ->
                    Text(
                        text = playlist.name ?: "Unknown Playlist",
                        style = MaterialTheme.typography.bodyLarge,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                onClick = PlaylistSelectAction(
                                    scope, playlistModel, playlist, track, onPlaylistSelected
                                )
                            )
                            .padding(vertical = 12.dp)
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        }
    )
}
