/*
 * Removes the track at a given position from the current playlist, then reloads that playlist
 * through the track collection model, logging any failure instead of rethrowing it.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.model.PlaylistModel
import org.prirevia.ultrasonic.model.TrackCollectionModel
import timber.log.Timber

internal suspend fun removeTrackFromPlaylistAndReload(
    playlistModel: PlaylistModel,
    index: Int,
    trackCollectionModel: TrackCollectionModel,
    currentPlaylist: MutableState<Playlist>
) {
    try {
        playlistModel.removeTrackFromPlaylist(currentPlaylist.value.id, index)
        // Skipped if the removal throws, since both calls share one try; a null or empty name
        // falls back to a placeholder.
        trackCollectionModel.getPlaylist(
            id = currentPlaylist.value.id,
            name = currentPlaylist.value.name?.takeIf { it.isNotEmpty() } ?: "Unknown Playlist"
        )
    } catch (e: Exception) {
        Timber.e(e, "Failed to remove track from playlist")
    }
}
