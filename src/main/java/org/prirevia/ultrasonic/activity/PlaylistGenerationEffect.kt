/*
 * Asks the view model to generate a playlist, but only when the observed playlists map holds no
 * value for this id.
 */
package org.prirevia.ultrasonic.activity

import androidx.compose.runtime.State
import org.prirevia.ultrasonic.model.DynamicPlaylistsViewModel
import timber.log.Timber

class PlaylistGenerationEffect(
    val playlistId: String?,
    val dynamicPlaylistsViewModel: DynamicPlaylistsViewModel,
    val playlists: State<Map<String, Any?>>
) {
    fun  run() {
            // A key mapped to null counts the same as a missing key, so both start generation.
            if (playlists.value[playlistId] == null) {
                // Generate the playlist when it hasn't been loaded yet
                Timber.d("PlaylistDetail: Triggering generation for $playlistId")
                // Requires a non-null playlistId, since the non-null assertion throws on null.
                dynamicPlaylistsViewModel.generatePlaylist(playlistId!!, forceRefresh = false)
            }
        }
}
