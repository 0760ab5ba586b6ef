/*
 * Builds a handler that, when invoked, reads the current list and plays all its Track items,
 * starting at the given track.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.State
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel

internal fun PlayFromTrack(
    track: Track,
    playerModel: PlayerModel,
    songs: State<Collection<Any>>
): () -> Unit = {
    val allSongs = songs.value.filterIsInstance<Track>()
    val trackIndex = allSongs.indexOf(track)
    if (trackIndex >= 0) {
        // The index counts only Tracks because other items were filtered out first, and a track
        // not in the list (index -1) plays nothing.
        playerModel.playAlbum(
            Album(
                id = "random_songs",
                name = "Random Songs"
            ),
            allSongs,
            trackIndex
        )
    }
}
