/*
 * Builds the Library tab from two Koin view models and the player model. The album list model
 * supplies recently added albums, and the search list model supplies search results. A text field
 * holds the query: submitting a non-blank query shows LibrarySearchResults in place of the
 * categories, and a blank one brings the categories back. Without a search, a lazy column lists
 * the entries of libraryCategories and then, when any exist, a horizontal row of recently added
 * albums. Taps on artists, albums and categories go to the caller's callbacks, while song taps go
 * to PlayTrackFromSearch with the player model.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.ArtistOrIndex
import org.prirevia.ultrasonic.domain.SearchResult
import org.prirevia.ultrasonic.model.AlbumListModel
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.model.SearchListModel

/** The categories of the library, in the order listed */
private val libraryCategories = listOf(
    LibraryCategory.Artists,
    LibraryCategory.Albums,
    LibraryCategory.Songs,
    LibraryCategory.RecentlyPlayedAlbums,
    LibraryCategory.ForYou,
    LibraryCategory.Playlists
)

/**
 * The Library tab: a search of the library, the categories and the recently added albums.
 */
@Composable
fun LibraryScreen(
    onCategoryClick: (LibraryCategory) -> Unit,
    onArtistClick: (ArtistOrIndex) -> Unit,
    onAlbumClick: (Album) -> Unit
) {
    // Both view models are resolved from Koin for the current owner.
    val searchListModel = koinViewModel<SearchListModel>()
    val albumListModel = koinViewModel<AlbumListModel>()
    // PlayerModel is taken straight from the global Koin container; remember keeps the lookup from
    // repeating on every recomposition.
    val playerModel = remember { GlobalContext.get().get<PlayerModel>() }
    // Starting from emptyList() keeps the Recently Added section hidden until the LiveData emits a
    // non-empty list.
    val recentlyAdded by albumListModel.list.observeAsState(emptyList())
    // There is no initial value, so searchResult is null until the first result arrives;
    // LibrarySearchResults then shows "No results".
    val searchResult by searchListModel.searchResult.observeAsState()
    // rememberSaveable keeps the typed query across configuration changes. searchActive and
    // isSearching use plain remember, so they start false again.
    var query by rememberSaveable { mutableStateOf("") }
    // Whether the search results show instead of the categories
    var searchActive by remember { mutableStateOf(false) }
    // searchLibrary sets isSearching through the callback passed to it; while it is true, the
    // results area shows a spinner.
    var isSearching by remember { mutableStateOf(false) }
    // The scope is tied to this composition, so searches launched in it are cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()

    // Keyed on the view model, so the load runs on first composition and again only if a different
    // AlbumListModel instance is supplied.
    LaunchedEffect(albumListModel) {
        loadRecentlyAddedAlbums(albumListModel)
    }

    // Both the keyboard's search action and the trailing icon call this. A query of "  " sets
    // searchActive to false and launches nothing. A query of "abba" sets it to true and starts a
    // search in a new coroutine.
    val onSearch = {
        // A blank query searches nothing: the categories show again
        searchActive = query.isNotBlank()
        if (searchActive) {
            scope.launch { searchLibrary(query, searchListModel) { isSearching = it } }
        }
    }

    // The top padding equals the status bar inset, so the title sits below the status bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
    ) {
        Text(
            text = "Library",
            style = MaterialTheme.typography.headlineMedium,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.padding(16.dp)
        )
        // singleLine together with ImeAction.Search turns the keyboard's action key into a search
        // key wired to onSearch.
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            label = { Text("Search the library") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch() }),
            trailingIcon = {
                IconButton(onClick = onSearch) {
                    Icon(Icons.Default.Search, contentDescription = "Search")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )

        // The field stays editable while results show; typing only updates query, and no new
        // search runs until it is submitted.
        if (searchActive) {
            // The query passed here is the field's current text. onActiveChange writes
            // searchActive, which is how a chosen result can bring the categories back.
            LibrarySearchResults(
                searchResult = searchResult,
                isSearching = isSearching,
                query = query,
                playerModel = playerModel,
                onActiveChange = { searchActive = it },
                onNavigateToArtist = onArtistClick,
                onNavigateToAlbum = onAlbumClick
            )
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Items are created by index. The value returned by LibraryCategoryContent is
                // invoked with this item scope and the index.
                items(libraryCategories.size) { index ->
                    LibraryCategoryContent(libraryCategories, onCategoryClick)(this, index)
                }
                // The header and the row are both skipped while the list is empty, which includes
                // the initial value before the first load arrives.
                if (recentlyAdded.isNotEmpty()) {
                    item {
                        Text(
                            text = "Recently Added",
                            style = MaterialTheme.typography.titleMedium,
                            modifier = Modifier.padding(16.dp)
                        )
                    }
                    item {
                        // The LazyRow nested in an item of the LazyColumn scrolls horizontally on
                        // its own.
                        LazyRow(modifier = Modifier.padding(horizontal = 12.dp)) {
                            items(recentlyAdded) { album ->
                                RecentAlbumCard(album, onAlbumClick)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The results of the last search: artists, albums and songs, each under its header. Choosing one
 * closes the results; a song plays at once.
 */
@Composable
private fun LibrarySearchResults(
    searchResult: SearchResult?,
    isSearching: Boolean,
    query: String,
    playerModel: PlayerModel,
    onActiveChange: (Boolean) -> Unit,
    onNavigateToArtist: (ArtistOrIndex) -> Unit,
    onNavigateToAlbum: (Album) -> Unit
) {
    // The Box lets the spinner and the no-results text be centred over the whole area.
    Box(modifier = Modifier.fillMaxSize()) {
        val result = searchResult
        // isSearching takes precedence: while a search runs, the spinner shows even if an older
        // result is present.
        if (isSearching) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        } else if (result == null ||
            result.artists.isEmpty() && result.albums.isEmpty() && result.songs.isEmpty()
        ) {
            // Reached when there is no result yet, or when all three lists are empty.
            Text("No results", modifier = Modifier.align(Alignment.Center))
        } else {
            // Each non-empty group adds a header item and then one item per entry; an empty group
            // adds nothing.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                if (result.artists.isNotEmpty()) {
                    item { ArtistsHeaderItem(result)(this) }
                    // remember keyed on the artist keeps the same click handler across
                    // recompositions until the artist changes; albums follow the same pattern.
                    items(result.artists) { artist ->
                        CompactArtistItem(
                            artist,
                            remember(artist) { ArtistClick(onActiveChange, onNavigateToArtist, artist) }
                        )
                    }
                }
                if (result.albums.isNotEmpty()) {
                    item { AlbumsHeaderItem(result)(this) }
                    items(result.albums) { album ->
                        CompactAlbumItem(
                            album,
                            remember(album) { AlbumClick(onActiveChange, onNavigateToAlbum, album) }
                        )
                    }
                }
                if (result.songs.isNotEmpty()) {
                    item { SongsHeaderItem(result)(this) }
                    // The song handler is keyed on both the track and the query, so editing the
                    // query text rebuilds it.
                    items(result.songs) { track ->
                        CompactTrackItem(
                            track,
                            remember(track, query) {
                                PlayTrackFromSearch(onActiveChange, playerModel, query, track)
                            }
                        )
                    }
                }
            }
        }
    }
}
