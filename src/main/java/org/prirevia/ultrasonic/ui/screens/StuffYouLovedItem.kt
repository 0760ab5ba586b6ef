/*
 * Builds the "Stuff You Used to Love" album section of a lazy list, reading albums and loading
 * status from shared State under the key "stuff_you_loved". A refresh asks the view model to
 * regenerate that same key. Album and artist taps go to the navigation callbacks unchanged.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.model.DynamicPlaylistsViewModel

internal class StuffYouLovedItem(
    private val onNavigateToAlbum: (Album) -> Unit,
    private val onNavigateToArtist: (String, String) -> Unit,
    private val albumPlaylists: State<Map<String, List<Album>>>,
    private val loadingStates: State<Set<String>>,
    private val viewModel: DynamicPlaylistsViewModel
) {
    @Composable
    operator fun invoke(contentItem: LazyItemScope) {
        // Reading State.value here subscribes this composable to map changes; without an entry for
        // the key, an empty list is shown.
        val albums = albumPlaylists.value["stuff_you_loved"] ?: emptyList()
        val isLoading = loadingStates.value.contains("stuff_you_loved")
        AlbumPlaylistSection(
            title = "Stuff You Used to Love",
            description = "Albums you enjoyed but haven't heard in a while",
            albums = albums,
            isLoading = isLoading,
            onRefresh = { viewModel.generatePlaylist("stuff_you_loved", true) },
            onAlbumClick = onNavigateToAlbum,
            onArtistClick = onNavigateToArtist
        )
    }
}
