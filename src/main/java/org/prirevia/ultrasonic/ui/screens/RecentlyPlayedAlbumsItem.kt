/*
 * Builds the "Recently Played" album section of a lazy list, taking its albums and loading status
 * from shared State under the key "recently_played_albums". A refresh asks the view model to
 * regenerate that same key. Album and artist taps go to the navigation callbacks unchanged.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.model.DynamicPlaylistsViewModel

internal class RecentlyPlayedAlbumsItem(
    private val onNavigateToAlbum: (Album) -> Unit,
    private val onNavigateToArtist: (String, String) -> Unit,
    private val albumPlaylists: State<Map<String, List<Album>>>,
    private val loadingStates: State<Set<String>>,
    private val viewModel: DynamicPlaylistsViewModel
) {
    @Composable
    operator fun invoke(contentItem: LazyItemScope) {
        // Reading State.value inside the composable triggers recomposition when the map changes;
        // an absent key yields an empty list.
        val albums = albumPlaylists.value["recently_played_albums"] ?: emptyList()
        val isLoading = loadingStates.value.contains("recently_played_albums")
        AlbumPlaylistSection(
            title = "Recently Played",
            description = "Albums from your recent sessions",
            albums = albums,
            isLoading = isLoading,
            onRefresh = { viewModel.generatePlaylist("recently_played_albums", true) },
            onAlbumClick = onNavigateToAlbum,
            onArtistClick = onNavigateToArtist
        )
    }
}
