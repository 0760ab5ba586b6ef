/*
 * Shows the library's albums in an adaptive grid, loaded through AlbumListModel in the order
 * currentSortType holds. The load runs again each time that order changes. The top bar actions get
 * the same holders as the screen: showSortDialog, isRefreshing and currentSortType. Setting
 * showSortDialog opens the sort dialog, whose rows write currentSortType, which restarts the load.
 * A grid item's add-to-room action stores its album in albumForRoom, which opens AddToRoomDialog
 * until it is dismissed.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.model.AlbumListModel
import org.prirevia.ultrasonic.ui.components.AddToRoomDialog

/** The orderings the sort dialog offers, with their labels */
private val sortTypes = listOf(
    AlbumListType.SORTED_BY_NAME to "By name",
    AlbumListType.SORTED_BY_ARTIST to "By artist",
    AlbumListType.NEWEST to "Newest",
    AlbumListType.RANDOM to "Random"
)

/**
 * Library › Albums: a grid of the library's albums in the chosen order; a tap opens one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllAlbumsScreen(
    onBackClick: () -> Unit,
    onAlbumClick: (Album) -> Unit
) {
    val model = koinViewModel<AlbumListModel>()
    val albums by model.list.observeAsState(emptyList())
    val showSortDialog = remember { mutableStateOf(false) }
    val isRefreshing = remember { mutableStateOf(false) }
    // Starts at SORTED_BY_NAME; a plain remember, not rememberSaveable, so the order resets to
    // by-name each time the screen enters composition again.
    val currentSortType = remember { mutableStateOf(AlbumListType.SORTED_BY_NAME) }
    val scope = rememberCoroutineScope()
    // The album whose room picker is open
    val albumForRoom = remember { mutableStateOf<Album?>(null) }

    // Loads again whenever the sort order changes
    LaunchedEffect(currentSortType.value) {
        // A change of key cancels a load still running for the previous order before this one
        // starts.
        loadAlbums(model, isRefreshing, currentSortType)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Albums") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    AllAlbumsTopBarActions(
                        scope,
                        model,
                        showSortDialog,
                        isRefreshing,
                        currentSortType
                    )(this)
                }
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // Unlike the artist's album list, this screen shows no text for an empty result, only
            // a spinner while the empty list is loading.
            if (isRefreshing.value && albums.isEmpty()) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
            // As many columns as fit at 120dp or more each, sharing the width. For example, 400dp
            // gives 3 columns of about 133dp, since 400 / 120 is 3.33.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = 120.dp),
                modifier = Modifier.fillMaxSize()
            ) {
                // AlbumsGridItemContent returns a function that is called with the grid item scope
                // and the index.
                items(albums.size) { index ->
                    AlbumsGridItemContent(
                        albums,
                        onAlbumClick,
                        onAddToRoom = { album -> albumForRoom.value = album }
                    )(this, index)
                }
            }
        }
    }

    albumForRoom.value?.let { album ->
        AddToRoomDialog(album, onDismiss = { albumForRoom.value = null })
    }

    if (showSortDialog.value) {
        // Dismissing by tapping outside, pressing Close or picking a row all clear showSortDialog.
        AlertDialog(
            onDismissRequest = { showSortDialog.value = false },
            title = { Text("Sort albums") },
            text = {
                Column {
                    // One row per entry of sortTypes, in the order listed there.
                    sortTypes.forEach { (type, label) ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // A tap picks the order and closes the dialog at once. Picking
                                    // the order already chosen leaves the LaunchedEffect key
                                    // unchanged, so nothing reloads.
                                    currentSortType.value = type
                                    showSortDialog.value = false
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // onClick is null because the whole Row takes the click; the selected
                            // button follows currentSortType.
                            RadioButton(selected = currentSortType.value == type, onClick = null)
                            Text(label)
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { showSortDialog.value = false }) { Text("Close") }
            }
        )
    }
}
