package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlaylistModel
import timber.log.Timber

/**
 * Reorder tracks in the playlist on the server
 */
internal suspend fun reorderPlaylistTracks(
    reorderableTracks: SnapshotStateList<Track>,
    playlistModel: PlaylistModel,
    currentPlaylist: MutableState<Playlist>
) {
    try {
        // Get the track IDs in the new order
        val trackIds = reorderableTracks.mapNotNull { it.id }

        // Call playlist model to reorder on server
        val playlistId = currentPlaylist.value.id
        // Tracks without an id are left out, so the server may get fewer ids than rows shown.
        // Failures are only logged and the local order is not restored.
        playlistModel.reorderPlaylist(playlistId, trackIds)

    } catch (e: Exception) {
        Timber.e(e, "Failed to reorder playlist")
    }
}
