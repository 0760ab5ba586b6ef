/*
 * Renders one album track row per index, sending clicks and queue actions to the player model.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.ui.components.PlaylistAwareTrackItem

// Row content for each track of the album track list
internal class TracksItemContent(
    private val items: List<Any>,
    private val tracks: List<Track>,
    private val playerModel: PlayerModel,
    private val album: Album
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Casts without checking, so rows using this content must hold a Track at that index.
        val track = items[index] as Track
        // Rebuilt only when tracks, playerModel or album change, so the same lambda is kept across
        // recompositions.
        val playAlbumCallback = remember(tracks, playerModel, album) {
            { clickedTrack: Track ->
                val pos = tracks.indexOf(clickedTrack)
                // indexOf picks the first equal track, and a track missing from tracks gives -1 as
                // the start.
                playerModel.playAlbum(album, tracks, pos)
            }
        }
        // Keyed on playerModel alone, since it needs only the clicked track.
        val playNextCallback = remember(playerModel) {
            { t: Track -> playerModel.addToQueueFront(t) }
        }
        val addToQueueCallback = remember(playerModel) {
            { t: Track -> playerModel.addToQueueBack(t) }
        }
        PlaylistAwareTrackItem(
            track = track,
            onTrackClick = playAlbumCallback,
            onAddToFront = playNextCallback,
            onAddToBack = addToQueueCallback
        )
    }
}
