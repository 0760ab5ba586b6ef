/*
 * Builds the "Your Most Played" track section of a lazy list from shared view model state keyed by
 * "most_played_tracks". The same key selects the tracks, decides the loading flag and names the
 * playlist to regenerate on refresh, so renaming it in one place alone would leave the section
 * empty or stuck loading. Playback and queue actions go to the caller's callbacks.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.DynamicPlaylistsViewModel

internal class MostPlayedTracksItem(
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
        // Reading State.value here makes this composable recompose on map changes; a missing entry
        // falls back to an empty list.
        val tracks = trackPlaylists.value["most_played_tracks"] ?: emptyList()
        val isLoading = loadingStates.value.contains("most_played_tracks")
        TrackPlaylistSection(
            title = "Your Most Played",
            description = "All-time favorite tracks",
            tracks = tracks,
            isLoading = isLoading,
            onRefresh = { viewModel.generatePlaylist("most_played_tracks", true) },
            onTrackClick = onPlayTrack,
            onAddToFront = onAddToFront,
            onAddToBack = onAddToBack,
            onPlayAll = onPlayAll
        )
    }
}
