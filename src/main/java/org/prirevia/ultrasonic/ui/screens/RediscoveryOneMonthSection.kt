/*
 * Renders the one-month rediscovery section by looking up its tracks and loading state under
 * "rediscovery_1month" and forwarding them, with fixed titles and the caller's callbacks, to
 * TrackPlaylistSection.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.DynamicPlaylistsViewModel

@Composable
internal fun RediscoveryOneMonthSection(
    viewModel: DynamicPlaylistsViewModel,
    onTrackClick: (Track) -> Unit,
    onAddToFront: (Track) -> Unit,
    onAddToBack: (Track) -> Unit,
    onPlayAll: (List<Track>) -> Unit,
    trackPlaylists: State<Map<String, List<Track>>>,
    loadingStates: State<Set<String>>,
) {
    // With no generated playlist under this key, the section gets an empty list instead of null.
    val tracks = trackPlaylists.value["rediscovery_1month"] ?: emptyList()
    // Loading counts as true only while the key is present in the shared set.
    val isLoading = loadingStates.value.contains("rediscovery_1month")

    // The remembered lambda regenerates this same key, so a key typo would split display from
    // refresh.
    TrackPlaylistSection(
        "Haven't Heard in a Month",
        "Long forgotten tracks",
        tracks,
        isLoading,
        remember(viewModel) {
            { viewModel.generatePlaylist("rediscovery_1month", true) }
        },
        onTrackClick,
        onAddToFront,
        onAddToBack,
        onPlayAll
    )
}
