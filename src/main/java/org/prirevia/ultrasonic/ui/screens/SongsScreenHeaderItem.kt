/*
 * Renders the list's section header, giving SongsSectionHeader the Track count and two handlers
 * that play the Tracks either in list order or shuffled.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel

@Composable
internal fun LazyItemScope.SongsScreenHeaderItem(
    songs: State<Collection<Any>>,
    playerModel: PlayerModel
) {
    // This value is used only for the count; both handlers re-read songs.value when invoked, so
    // they play the list as it is at click time.
    val allSongs = songs.value.filterIsInstance<Track>()
    SongsSectionHeader(
        songCount = allSongs.size,
        onPlayAll = {
            val tracks = songs.value.filterIsInstance<Track>()
            if (tracks.isNotEmpty()) {
                playerModel.playAlbum(
                    Album(
                        id = "random_songs",
                        name = "Random Songs"
                    ),
                    tracks,
                    0
                )
            }
        },
        onShuffle = {
            val tracks = songs.value
                .filterIsInstance<Track>()
            if (tracks.isNotEmpty()) {
                // It uses a different album id from the in-order handler, and both start at index
                // 0.
                playerModel.playAlbum(
                    Album(
                        id = "random_songs_shuffled",
                        name = "Shuffled Songs"
                    ),
                    tracks.shuffled(),
                    0
                )
            }
        }
    )
}
