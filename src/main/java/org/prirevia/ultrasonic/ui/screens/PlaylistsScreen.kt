/*
 * Lists the server's playlists with a back action and a create action. The list comes from
 * playlistModel.playlists as LiveData, and loadPlaylists is started once each time the screen
 * enters the composition, with isLoading shared so the body can choose what to draw. The body
 * shows a spinner, an empty message or the rows, and each row builds its click action from
 * onPlaylistClick and its own playlist.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.PlaylistPlay
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.model.PlaylistModel

/**
 * The playlists on the server. Tapping one opens it; the + action asks the caller to create a new
 * one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaylistsScreen(
    onBack: () -> Unit,
    onPlaylistClick: (Playlist) -> Unit,
    onCreatePlaylist: () -> Unit
) {
    val playlistModel = koinViewModel<PlaylistModel>()
    // Observed as state, so the screen recomposes on each new list; it reads as empty until the
    // first value arrives.
    val playlists by playlistModel.playlists.observeAsState(emptyList())
    val isLoading = remember { mutableStateOf(false) }

    // Loaded each time the screen enters the composition, so a playlist created meanwhile shows
    LaunchedEffect(Unit) {
        loadPlaylists(playlistModel, isLoading)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Playlists") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = onCreatePlaylist) {
                        Icon(Icons.Default.Add, contentDescription = "Create playlist")
                    }
                }
            )
        }
    ) { padding ->
        when {
            // The branches are checked in order. A loading screen with no rows shows the spinner;
            // once rows exist they stay visible even while a reload runs.
            isLoading.value && playlists.isEmpty() -> {
                Box(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
            // This is reached only when nothing is loading and the list is empty.
            playlists.isEmpty() -> {
                Text(
                    text = "No playlists found",
                    modifier = Modifier.padding(padding).padding(16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            else -> {
                LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
                    // Keying on the id keeps each row tied to its playlist when the list changes.
                    // Lazy lists reject duplicate keys, so ids must be unique within the list.
                    items(playlists, key = { it.id }) { playlist ->
                        PlaylistRow(
                            playlist = playlist,
                            onClick = PlaylistSelectAction(onPlaylistClick, playlist)
                        )
                    }
                }
            }
        }
    }
}

/**
 * One playlist: its name, and how many songs it holds when the server says.
 */
@Composable
private fun PlaylistRow(playlist: Playlist, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row, not just its content, takes the
    // tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.PlaylistPlay,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the texts all the width left after the icon and spacer, so a long name
        // is cut with an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = playlist.name ?: "Unknown Playlist",
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // When songCount is null no count line is drawn. The plural depends on the count: 1
            // gives "1 song", and 0 or 2 gives "0 songs" or "2 songs".
            playlist.songCount?.let { count ->
                Text(
                    text = "$count song${if (count != 1) "s" else ""}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
