/*
 * Wraps a playlist pick as a no-argument callback that launches addTrackToSelectedPlaylist in the
 * given scope, so a non-suspending click handler can start the suspend call.
 */
package org.prirevia.ultrasonic.ui.components

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlaylistModel

internal class PlaylistSelectAction(
    private val scope: CoroutineScope,
    private val model: PlaylistModel,
    private val playlist: Playlist,
    private val track: Track,
    private val onPlaylistSelected: (Playlist, Track) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Each call launches its own coroutine, and cancelling scope also cancels any add still
        // running.
        scope.launch {
            addTrackToSelectedPlaylist(
                model = model,
                playlist = playlist,
                track = track,
                onPlaylistSelected = onPlaylistSelected
            )
        }
    }
}
