package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.prirevia.ultrasonic.domain.Playlist

/**
 * Item content for the LazyColumn in RoomPlaylistSelectorDialog.
 * Renders the playlist at the given index and reports a click on it.
 */
class RoomPlaylistSelectorItemLambda(
    private val items: List<Playlist>,
    private val onPlaylistSelected: (Playlist) -> Unit
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must fall within items, so the LazyColumn should be sized from this same list;
        // otherwise this throws IndexOutOfBoundsException.
        val playlist = items[index]
        // Keep the same click callback across recompositions while its inputs are unchanged
        val onClick = remember(onPlaylistSelected, playlist) {
            { onPlaylistSelected(playlist) }
        }
        PlaylistSelectorItem(
            playlist,
            onClick
        )
    }
}
