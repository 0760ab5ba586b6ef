/*
 * Renders the two-week rediscovery section by reading its tracks and loading flag under
 * "rediscovery_2weeks" and handing them to TrackPlaylistSection along with the caller's track
 * callbacks.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.DynamicPlaylistsViewModel

@Composable
internal fun RediscoveryTwoWeeksSection(
    viewModel: DynamicPlaylistsViewModel,
    onTrackClick: (Track) -> Unit,
    onAddToFront: (Track) -> Unit,
    onAddToBack: (Track) -> Unit,
    onPlayAll: (List<Track>) -> Unit,
    trackPlaylists: State<Map<String, List<Track>>>,
    loadingStates: State<Set<String>>,
) {
    // Reading .value subscribes this composable to updates; an absent key falls back to an empty
    // list.
    val tracks = trackPlaylists.value["rediscovery_2weeks"] ?: emptyList()
    val isLoading = loadingStates.value.contains("rediscovery_2weeks")

    // Values go in by position, so order must match TrackPlaylistSection; remember keyed on
    // viewModel keeps the refresh lambda stable across recompositions.
    TrackPlaylistSection(
        "Haven't Heard in 2 Weeks",
        "Tracks worth revisiting",
        tracks,
        isLoading,
        remember(viewModel) {
            { viewModel.generatePlaylist("rediscovery_2weeks", true) }
        },
        onTrackClick,
        onAddToFront,
        onAddToBack,
        onPlayAll
    )
}
