/*
 * Loads a playlist's tracks through the track collection model, keeping a loading flag true for
 * the duration and logging any failure.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.model.TrackCollectionModel
import timber.log.Timber

internal suspend fun loadPlaylistTracks(
    trackCollectionModel: TrackCollectionModel,
    playlist: Playlist,
    isLoading: MutableState<Boolean>
) {
    try {
        isLoading.value = true
        trackCollectionModel.getPlaylist(
            id = playlist.id,
            name = playlist.name?.takeIf { it.isNotEmpty() } ?: "Unknown Playlist"
        )
    } catch (e: Exception) {
        Timber.e(e, "Failed to load playlist tracks")
    } finally {
        // Runs on success, failure or cancellation, so the flag never stays stuck at true.
        isLoading.value = false
    }
}
