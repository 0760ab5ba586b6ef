/*
 * Lists the albums last played on the server. AlbumListModel.list is observed as state,
 * loadRecentAlbums starts once per model instance, and the refresh action runs refreshRecentAlbums
 * in the screen's coroutine scope. Both calls receive isLoading, which the body reads to choose
 * between the spinner and the empty message.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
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
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.model.AlbumListModel

/**
 * Library › Recently Played Albums: the albums played last on the server; a tap opens one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecentlyPlayedAlbumsScreen(
    onBackClick: () -> Unit,
    onAlbumClick: (Album) -> Unit
) {
    val model = koinViewModel<AlbumListModel>()
    val albums by model.list.observeAsState(emptyList())
    val isLoading = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Keyed on the model, so the load reruns only if a different model instance is supplied.
    LaunchedEffect(model) {
        loadRecentAlbums(model, isLoading)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Recently Played Albums") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { scope.launch { refreshRecentAlbums(model, isLoading) } }) {
                        Icon(Icons.Default.Refresh, contentDescription = "Refresh")
                    }
                }
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The spinner shows only while nothing is listed. The empty message shows only once
            // loading has finished with no albums.
            if (isLoading.value && albums.isEmpty()) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            } else if (albums.isEmpty()) {
                Text("No recently played albums", modifier = Modifier.align(Alignment.Center))
            }
            // The list is always composed in the same Box, on top of the spinner or message; with
            // no albums it has no rows.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // The rows have no key, so they are identified by position, and each row looks up
                // its album by index.
                items(albums.size) { index ->
                    RecentAlbumItemContent(index, albums, onAlbumClick)
                }
            }
        }
    }
}
