/*
 * Builds the "Deep Cuts from Favorites" album section of a lazy list, reading albums and loading
 * status from shared State under the key "deep_cuts". A refresh goes through the view model under
 * that same key. Album and artist clicks pass straight through to the navigation callbacks.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.model.DynamicPlaylistsViewModel

internal class DeepCutsItem(
    private val onNavigateToAlbum: (Album) -> Unit,
    private val onNavigateToArtist: (String, String) -> Unit,
    private val albumPlaylists: State<Map<String, List<Album>>>,
    private val loadingStates: State<Set<String>>,
    private val viewModel: DynamicPlaylistsViewModel
) {
    @Composable
    operator fun invoke(contentItem: LazyItemScope) {
        // Reading State.value here ties recomposition to map changes; if the key is absent, an
        // empty list is shown.
        val albums = albumPlaylists.value["deep_cuts"] ?: emptyList()
        val isLoading = loadingStates.value.contains("deep_cuts")
        AlbumPlaylistSection(
            title = "Deep Cuts from Favorites",
            description = "Under-played albums from artists you love",
            albums = albums,
            isLoading = isLoading,
            onRefresh = { viewModel.generatePlaylist("deep_cuts", true) },
            onAlbumClick = onNavigateToAlbum,
            onArtistClick = onNavigateToArtist
        )
    }
}
