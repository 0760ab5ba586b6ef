/*
 * Adds two buttons to a row. One plays every Track in the current list in random order. The other
 * launches a coroutine that asks the model for 50 random tracks while raising the shared loading
 * flag. Both read Compose state, so the shuffle button's enabled state follows the list on
 * recomposition.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.model.TrackCollectionModel
import timber.log.Timber

@Composable
internal fun RowScope.SongsScreenActions(
    songs: State<Collection<Any>>,
    playerModel: PlayerModel,
    scope: CoroutineScope,
    trackCollectionModel: TrackCollectionModel,
    isLoading: MutableState<Boolean>
) {
    // This counts every item, not just Tracks, so the button can be enabled when the list holds no
    // Track; the handler's own empty check covers that case.
    val hasSongs = songs.value.isNotEmpty()

    // Shuffle All Songs
    IconButton(
        onClick = {
            val allSongs = songs.value
                .filterIsInstance<Track>()
            if (allSongs.isNotEmpty()) {
                // The shuffled copy starts at index 0, so playback begins at a random track.
                playerModel.playAlbum(
                    Album(
                        id = "random_songs",
                        name = "Shuffled Songs"
                    ),
                    allSongs.shuffled(),
                    0
                )
            }
        },
        enabled = hasSongs
    ) {
        Icon(
            imageVector = Icons.Filled.Shuffle,
            contentDescription = "Shuffle all songs"
        )
    }

    // Refresh
    IconButton(
        onClick = {
            scope.launch {
                isLoading.value = true
                try {
                    // This is the same request as loadRandomSongs, with its own log message.
                    trackCollectionModel.getRandom(50, false)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to refresh songs")
                } finally {
                    // Clearing the flag in finally means a failed request does not leave it
                    // raised.
                    isLoading.value = false
                }
            }
        }
    ) {
        Icon(
            imageVector = Icons.Filled.Refresh,
            contentDescription = "Refresh"
        )
    }
}
