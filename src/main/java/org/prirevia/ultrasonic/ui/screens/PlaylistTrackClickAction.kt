/*
 * Click handler for a playlist row that, outside edit mode, plays the whole playlist starting at
 * the clicked track. The player model receives the playlist as an Album built from its id and
 * name.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel

internal class PlaylistTrackClickAction(
    private val reorderableTracks: SnapshotStateList<Track>,
    private val track: Track,
    private val playerModel: PlayerModel,
    private val isEditMode: MutableState<Boolean>,
    private val currentPlaylist: MutableState<Playlist>
) : () -> Unit {

    override fun invoke() {
        // Clicks are ignored while edit mode is on.
        if (!isEditMode.value) {
            // indexOf compares by equality and returns the first match, or -1 if the track is no
            // longer in the list, for example after a removal; -1 skips playback.
            val trackIndex = reorderableTracks.indexOf(track)
            if (trackIndex >= 0) {
                val playlistAlbum = Album(
                    id = currentPlaylist.value.id,
                    name = currentPlaylist.value.name,
                )
                playerModel.playAlbum(
                    playlistAlbum,
                    reorderableTracks,
                    trackIndex,
                )
            }
        }
    }
}
