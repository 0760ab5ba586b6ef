/*
 * Adds one track to the chosen playlist through the model and logs the outcome. onPlaylistSelected
 * runs only if the add returns without throwing.
 */
package org.prirevia.ultrasonic.ui.components

import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlaylistModel
import timber.log.Timber

internal suspend fun addTrackToSelectedPlaylist(
    model: PlaylistModel,
    playlist: Playlist,
    track: Track,
    onPlaylistSelected: (Playlist, Track) -> Unit
) {
    try {
        model.addTrackToPlaylist(playlist.id, track.id)
        Timber.d("Successfully added '${track.title}' to playlist '${playlist.name}'")
        onPlaylistSelected(playlist, track)
    } catch (e: Exception) {
        // Failures are logged and swallowed, so the caller's only sign of failure is that the
        // callback never runs.
        Timber.e(e, "Failed to add track to playlist")
    }
}
