/*
 * Shows the offline albums and artists in one lazy column under a top app bar, each section with a
 * header that counts its entries. Four remembered states hold the two lists and their loading
 * flags. A LaunchedEffect fills them through helpers that receive the states they write, albums
 * first and then artists. While a list is empty, its section shows a message that reads as loading
 * or as empty depending on its flag. Rows are drawn by OfflineAlbumItem and OfflineArtistItem;
 * album rows also get the player model and a main-thread scope.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Artist
import org.prirevia.ultrasonic.model.PlayerModel

/**
 * What is available offline: the albums and the artists of the offline database. A tap on an
 * album or artist opens it; an album's play button plays its offline tracks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OfflineLibraryScreen(
    onBackClick: () -> Unit,
    onAlbumClick: (Album) -> Unit,
    onArtistClick: (String, String) -> Unit
) {
    // Plain remember means the lists are reloaded each time the screen enters composition. They
    // start empty, so both headers first read (0).
    val albums = remember { mutableStateOf<List<Album>>(emptyList()) }
    val artists = remember { mutableStateOf<List<Artist>>(emptyList()) }
    // Both loading flags start true, so the first frame reads "Loading..." rather than "No ...
    // available offline". The load helpers receive these states.
    val isLoadingAlbums = remember { mutableStateOf(true) }
    val isLoadingArtists = remember { mutableStateOf(true) }
    val playerModel = remember { GlobalContext.get().get<PlayerModel>() }
    // The play buttons hand their tracks to the player, which lives on the main thread
    val scope = rememberCoroutineScope { Dispatchers.Main }

    // Keyed on Unit, so the loads run once per entry into composition. The artists call comes
    // after the albums call in the same coroutine.
    LaunchedEffect(Unit) {
        loadOfflineAlbumsInto(albums, isLoadingAlbums)
        loadOfflineArtistsInto(artists, isLoadingArtists)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Available Offline") },
                navigationIcon = { OfflineLibraryNavigateBackButton(onBackClick) }
            )
        }
    ) { padding ->
        val albumList = albums.value
        // Reading .value subscribes the list content to both states, so it recomposes when a load
        // writes a list.
        val artistList = artists.value
        // The Scaffold's padding keeps the list clear of the top bar.
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            item { OfflineSectionHeader("Albums (${albumList.size})") }
            // When albums is empty, a true flag shows "Loading albums..." and a false flag shows
            // "No albums available offline". Once entries arrive, the message is dropped and the
            // rows follow the header.
            if (albumList.isEmpty()) {
                item {
                    OfflineSectionMessage(
                        if (isLoadingAlbums.value) "Loading albums..." else "No albums available offline"
                    )
                }
            }
            // Items are created by index, with a content type for each index from
            // OfflineAlbumsContentTypeAt. No keys are given, so items are identified by position.
            items(
                count = albumList.size,
                contentType = OfflineAlbumsContentTypeAt(OfflineAlbumsNullContentType, albumList)
            ) { index ->
                OfflineAlbumItem(albumList, index, onAlbumClick, playerModel, scope)
            }

            item { OfflineSectionHeader("Artists (${artistList.size})") }
            if (artistList.isEmpty()) {
                item {
                    OfflineSectionMessage(
                        if (isLoadingArtists.value) "Loading artists..." else "No artists available offline"
                    )
                }
            }
            // Artists use the same index and content-type scheme as the albums above.
            items(
                count = artistList.size,
                contentType = OfflineArtistsContentTypeAt(OfflineArtistsNullContentType, artistList)
            ) { index ->
                OfflineArtistItem(artistList, index, onArtistClick)
            }
        }
    }
}

/**
 * The same header style is used for both sections.
 */
@Composable
private fun OfflineSectionHeader(title: String) {
    Text(
        text = title,
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
    )
}

/**
 * This line stands in for the rows of an empty section.
 */
@Composable
private fun OfflineSectionMessage(message: String) {
    Text(
        text = message,
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    )
}
