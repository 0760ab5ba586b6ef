/*
 * Fetches playlists through the model while a Compose flag marks progress; exceptions are logged,
 * not rethrown.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.model.PlaylistModel
import timber.log.Timber

/**
 * Helper function to load playlists
 */
suspend fun loadPlaylists(
    playlistModel: PlaylistModel,
    isLoading: MutableState<Boolean>
) {
    try {
        isLoading.value = true
        playlistModel.getPlaylists(false)
    } catch (e: Exception) {
        Timber.e(e, "Failed to load playlists")
    } finally {
        // Resets the flag whether the fetch succeeded or threw.
        isLoading.value = false
    }
}
