/*
 * Renders the playlist's section header and wires its play and shuffle buttons to start playback
 * from the first entry of the current track list. Both actions wrap the playlist's id and name in
 * an Album so the player model can handle the playlist like an album. Shuffle passes a shuffled
 * copy instead, under an id and name derived from the playlist's.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel

@Composable
internal fun LazyItemScope.PlaylistHeaderItem(
    reorderableTracks: SnapshotStateList<Track>,
    playerModel: PlayerModel,
    currentPlaylist: MutableState<Playlist>
) {
    PlaylistSectionHeader(
        playlist = currentPlaylist.value,
        trackCount = reorderableTracks.size,
        onPlayClick = {
            if (reorderableTracks.isNotEmpty()) {
                // Only reached when at least one track exists, so start index 0 below always names
                // a real track.
                val playlistAlbum = Album(
                    id = currentPlaylist.value.id,
                    name = currentPlaylist.value.name,
                )
                playerModel.playAlbum(
                    playlistAlbum,
                    reorderableTracks,
                    0
                )
            }
        },
        onShuffleClick = {
            if (reorderableTracks.isNotEmpty()) {
                // shuffled() returns a new list, so the on-screen order in reorderableTracks is
                // left untouched.
                val shuffledTracks = reorderableTracks.shuffled()
                // Create a dummy album for the shuffled playlist
                val shuffledPlaylistAlbum = Album(
                    id = "${currentPlaylist.value.id}_shuffled",
                    name = "${currentPlaylist.value.name} (Shuffled)",
                )
                playerModel.playAlbum(
                    shuffledPlaylistAlbum,
                    shuffledTracks,
                    0
                )
            }
        }
    )
}
