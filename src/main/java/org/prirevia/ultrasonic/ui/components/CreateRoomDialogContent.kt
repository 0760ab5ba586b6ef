/*
 * Renders the Cancel and Create buttons of a room-creation dialog from state holders the caller
 * owns and passes in. Name, description and the busy flag are shared MutableState objects, so
 * changes made by the caller's text fields recompose these buttons. Create runs createRoom on the
 * caller's coroutine scope; a non-null room is handed to onRoomCreated, while a null result or an
 * exception is only logged. Only onRoomCreated is called after a success, so closing the dialog
 * then is left to that handler.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel
import timber.log.Timber

/**
 * Content for the Create Room Dialog
 */
@Composable
internal fun CreateRoomDialogContent(
    scope: CoroutineScope,
    roomListModel: RoomListModel,
    onRoomCreated: (Room) -> Unit,
    onDismiss: () -> Unit,
    isCreating: androidx.compose.runtime.MutableState<Boolean>,
    roomName: androidx.compose.runtime.MutableState<String>,
    roomDescription: androidx.compose.runtime.MutableState<String>
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Cancel button
        TextButton(
            onClick = onDismiss,
            enabled = !isCreating.value
        ) {
            Text("Cancel")
        }

        // Create button
        Button(
            onClick = {
                if (roomName.value.isNotBlank() && !isCreating.value) {
                    // Blank names are rejected here as well as by the enabled flag. Only the
                    // trimmed name and description are sent.
                    // Both buttons stay disabled and the label shows a spinner from this
                    // point until the finally block runs.
                    isCreating.value = true
                    // The coroutine belongs to the caller's scope, so cancelling that scope
                    // mid-request throws a CancellationException, which the Exception handler
                    // below catches and logs like any other failure.
                    scope.launch {
                        try {
                            val createdRoom = roomListModel.createRoom(
                                roomName.value.trim(),
                                roomDescription.value.trim()
                            )
                            // A null result calls no callback and leaves the typed name and
                            // description in place, so the user can press Create again.
                            if (createdRoom != null) {
                                Timber.d("Successfully created room: ${createdRoom.name}")
                                onRoomCreated(createdRoom)
                            } else {
                                Timber.e("Failed to create room")
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "Error creating room")
                        } finally {
                            // Runs after success, null and exceptions alike, so the buttons
                            // re-enable; on success this happens only after onRoomCreated has
                            // returned.
                            isCreating.value = false
                        }
                    }
                }
            },
            enabled = !isCreating.value && roomName.value.isNotBlank()
        ) {
            // The busy flag swaps the label for a 16dp spinner drawn in onPrimary, the colour used
            // for content on a filled button.
            if (isCreating.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp
                )
            } else {
                Text("Create")
            }
        }
    }
}
