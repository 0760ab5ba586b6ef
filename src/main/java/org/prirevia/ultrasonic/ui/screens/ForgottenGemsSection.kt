/*
 * Renders the Forgotten Gems section by reading its tracks and loading flag from shared state
 * under the key "forgotten_gems" and passing them to TrackPlaylistSection.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.DynamicPlaylistsViewModel

@Composable
internal fun ForgottenGemsSection(
    viewModel: DynamicPlaylistsViewModel,
    onTrackClick: (Track) -> Unit,
    onAddToFront: (Track) -> Unit,
    onAddToBack: (Track) -> Unit,
    onPlayAll: (List<Track>) -> Unit,
    trackPlaylists: State<Map<String, List<Track>>>,
    loadingStates: State<Set<String>>,
) {
    // Reading .value makes this composable recompose when the map changes; a key with no entry yet
    // shows as an empty list.
    val tracks = trackPlaylists.value["forgotten_gems"] ?: emptyList()
    val isLoading = loadingStates.value.contains("forgotten_gems")

    // Arguments are positional, so their order must match TrackPlaylistSection;
    // remember(viewModel) reuses one refresh lambda until the view model instance changes.
    TrackPlaylistSection(
        "Forgotten Gems",
        "Songs you loved but haven't played in 2+ months",
        tracks,
        isLoading,
        remember(viewModel) {
            { viewModel.generatePlaylist("forgotten_gems", true) }
        },
        onTrackClick,
        onAddToFront,
        onAddToBack,
        onPlayAll
    )
}
