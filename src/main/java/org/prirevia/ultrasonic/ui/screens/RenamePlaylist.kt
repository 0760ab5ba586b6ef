/*
 * Renames the current playlist through the model, then copies the new name into local state and
 * closes the rename dialog.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.model.PlaylistModel
import timber.log.Timber

/**
 * Rename the current playlist
 */
internal suspend fun renamePlaylist(
    playlistModel: PlaylistModel,
    newName: String,
    currentPlaylist: MutableState<Playlist>,
    showRenameDialog: MutableState<Boolean>
) {
    // Local state and the dialog change only after updatePlaylist returns. If it throws, the old
    // name stays and the dialog stays open.
    try {
        // Update playlist with new name
        playlistModel.updatePlaylist(currentPlaylist.value.id, newName, null, false)

        // Update local playlist state
        currentPlaylist.value = currentPlaylist.value.copy(name = newName)

        // Hide dialog
        showRenameDialog.value = false

        Timber.d("Successfully renamed playlist to: $newName")
    } catch (e: Exception) {
        // Any exception is logged and swallowed, so the caller gets no failure signal.
        Timber.e(e, "Failed to rename playlist")
    }
}
