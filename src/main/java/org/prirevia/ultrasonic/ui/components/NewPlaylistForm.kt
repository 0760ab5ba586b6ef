/*
 * Keeps the form's state locally: the typed name and an isCreating flag, both plain MutableState,
 * plus a coroutine scope tied to the form. Pressing Create launches createNewPlaylist in that
 * scope and passes it the state objects themselves, not their values, so it can read the name and
 * set the flag while the form reacts. Cancel and Create are both disabled while isCreating is
 * true.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlaylistModel

/**
 * The form that names a new playlist and creates it on the server, with track in it when one is
 * given. As for rooms, Create stays disabled while the name is blank; it shows a spinner while the
 * playlist is created.
 */
@Composable
fun NewPlaylistForm(
    track: Track?,
    onDismiss: () -> Unit,
    onPlaylistCreated: (Playlist, Track?) -> Unit,
    modifier: Modifier = Modifier
) {
    // The model is resolved through Koin against the current ViewModel store owner.
    val playlistModel = koinViewModel<PlaylistModel>()
    // Starts empty, so Create begins disabled until something other than whitespace is typed.
    val playlistName = remember { mutableStateOf("") }
    val isCreating = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("New playlist", style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(
            value = playlistName.value,
            onValueChange = { playlistName.value = it },
            label = { Text("Playlist name") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onDismiss, enabled = !isCreating.value) {
                Text("Cancel")
            }
            // The launch is tied to the form's scope, so if the form leaves composition, a create
            // that is still running is cancelled with it.
            Button(
                onClick = {
                    scope.launch {
                        createNewPlaylist(playlistModel, track, onPlaylistCreated, isCreating, playlistName)
                    }
                },
                enabled = !isCreating.value && playlistName.value.isNotBlank()
            ) {
                // Receives the flag, so the button's content can change while a create runs.
                NewPlaylistCreateButtonContent(isCreating)
            }
        }
    }
}
