/*
 * Sets the shared loading flag, asks the model to add the album to the room, then calls the added
 * callback and dismiss on a true result; a false result or exception is only logged.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel
import timber.log.Timber

/**
 * Add an album to a room.
 */
suspend fun addAlbumToRoom(
    roomListModel: RoomListModel,
    room: Room,
    album: Album,
    onAlbumAdded: (Room) -> Unit,
    onDismiss: () -> Unit,
    isLoadingState: MutableState<Boolean>
) {
    try {
        isLoadingState.value = true
        val success = roomListModel.addAlbumToRoom(room.id, album)
        if (success) {
            Timber.d("Successfully added album ${album.title} to room ${room.name}")
            onAlbumAdded(room)
            onDismiss()
        } else {
            Timber.e("Failed to add album ${album.title} to room ${room.name}")
        }
    } catch (e: Exception) {
        Timber.e(e, "Error adding album to room")
    } finally {
        // Placed in finally so the flag clears on every outcome.
        isLoadingState.value = false
    }
}
