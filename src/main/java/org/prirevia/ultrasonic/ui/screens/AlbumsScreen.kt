/*
 * Shows one artist's albums in a list fed by the LiveData of AlbumListModel, and loads them when
 * the screen opens for an artist. The isRefreshing holder is shared by the loader and the top bar
 * actions. While the list is empty, it decides whether a spinner or the empty message shows. A
 * row's add-to-room action stores its album in albumForRoom, which opens the dialog drawn after
 * the Scaffold until it is dismissed.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.koin.androidx.compose.koinViewModel
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Artist
import org.prirevia.ultrasonic.model.AlbumListModel
import org.prirevia.ultrasonic.ui.components.AddToRoomDialog

/**
 * The albums of one artist; a tap opens an album.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlbumsScreen(
    artist: Artist,
    onBackClick: () -> Unit,
    onAlbumClick: (Album) -> Unit
) {
    val model = koinViewModel<AlbumListModel>()
    // Starts from an empty list, so the first frames show the spinner or the empty text until the
    // LiveData delivers albums.
    val albums = model.list.observeAsState(emptyList())
    val isRefreshing = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The album whose room picker is open
    val albumForRoom = remember { mutableStateOf<Album?>(null) }

    // Keyed on artist.id: another artist cancels the running load and starts a new one, while
    // recompositions for the same artist do not load again.
    LaunchedEffect(artist.id) {
        loadAlbumsForArtist(artist, model, isRefreshing)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(artist.name ?: "Unknown Artist") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    AlbumsScreenActions(artist, scope, model, albums, isRefreshing)
                }
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            val list = albums.value
            // The spinner only covers an empty list, so a reload over albums already shown runs
            // without it. The empty text shows only when nothing is loading.
            if (isRefreshing.value && list.isEmpty()) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            } else if (list.isEmpty()) {
                Text("No albums found", modifier = Modifier.align(Alignment.Center))
            }
            // The list is drawn in every case; with no albums it has no rows, so the spinner or
            // text beneath stays visible.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(list.size) { index ->
                    AlbumsListItemContent(
                        index,
                        list,
                        onAlbumClick,
                        onAddToRoom = { album -> albumForRoom.value = album }
                    )
                }
            }
        }
    }

    // Drawn outside the Scaffold and kept open while albumForRoom holds an album; dismissing sets
    // it back to null.
    albumForRoom.value?.let { album ->
        AddToRoomDialog(album, onDismiss = { albumForRoom.value = null })
    }
}
