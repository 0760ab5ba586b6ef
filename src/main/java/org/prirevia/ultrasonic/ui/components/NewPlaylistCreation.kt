package org.prirevia.ultrasonic.ui.components

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlaylistModel
import timber.log.Timber

/**
 * Creates a playlist holding track, or an empty one when there is no track. The Playlist passed to
 * onPlaylistCreated is built locally, with a clock-based id rather than one from createPlaylist.
 */
internal suspend fun createNewPlaylist(
    model: PlaylistModel,
    track: Track?,
    onPlaylistCreated: (Playlist, Track?) -> Unit,
    isCreating: MutableState<Boolean>,
    playlistName: MutableState<String>
) {
    try {
        isCreating.value = true
        val tracks = listOfNotNull(track)
        model.createPlaylist(
            playlistName.value,
            tracks
        )
        // Assuming success if no exception was thrown
        val newPlaylist = Playlist(
            id = "temp_${System.currentTimeMillis()}",
            name = playlistName.value
        )

        onPlaylistCreated(
            newPlaylist,
            track
        )
    } catch (e: Exception) {
        // On failure the error is only logged, and onPlaylistCreated is never called.
        Timber.e(e, "Failed to create playlist")
    } finally {
        // Resets isCreating on success and on failure alike.
        isCreating.value = false
    }
}
