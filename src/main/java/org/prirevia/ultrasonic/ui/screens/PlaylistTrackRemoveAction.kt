/*
 * Click handler that launches the removal and reload of one playlist entry in the supplied
 * coroutine scope, so the click returns at once.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.model.PlaylistModel
import org.prirevia.ultrasonic.model.TrackCollectionModel

internal class PlaylistTrackRemoveAction(
    private val scope: CoroutineScope,
    private val playlistModel: PlaylistModel,
    private val index: Int,
    private val trackCollectionModel: TrackCollectionModel,
    private val currentPlaylist: MutableState<Playlist>
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            // index was fixed when this action was built and is used unchanged, so it must still
            // match the intended row when the coroutine runs.
            removeTrackFromPlaylistAndReload(playlistModel, index, trackCollectionModel, currentPlaylist)
        }
    }
}
