/*
 * Builds the "Boosted Favorites" track section of a lazy list from shared view model state. The
 * track list and the loading flag are both looked up under the key "boosted_favorites", and a
 * refresh asks the view model to generate that same playlist, so all three uses of the key must
 * stay identical. Track clicks, queueing and play-all go straight to the caller's callbacks.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.DynamicPlaylistsViewModel

internal class BoostedFavoritesItem(
    private val onPlayTrack: (Track) -> Unit,
    private val onAddToFront: (Track) -> Unit,
    private val onAddToBack: (Track) -> Unit,
    private val onPlayAll: (List<Track>) -> Unit,
    private val trackPlaylists: State<Map<String, List<Track>>>,
    private val loadingStates: State<Set<String>>,
    private val viewModel: DynamicPlaylistsViewModel
) {
    @Composable
    operator fun invoke(contentItem: LazyItemScope) {
        // Reading State.value here makes this composable recompose when the map changes; a missing
        // key gives an empty list, so the section still renders before the playlist exists.
        val tracks = trackPlaylists.value["boosted_favorites"] ?: emptyList()
        val isLoading = loadingStates.value.contains("boosted_favorites")
        TrackPlaylistSection(
            title = "Boosted Favorites",
            description = "Tracks you've marked as favorites",
            tracks = tracks,
            isLoading = isLoading,
            onRefresh = { viewModel.generatePlaylist("boosted_favorites", true) },
            onTrackClick = onPlayTrack,
            onAddToFront = onAddToFront,
            onAddToBack = onAddToBack,
            onPlayAll = onPlayAll
        )
    }
}
