/*
 * Renders a header with a refresh button above a three-column grid of albums, built with Jetpack
 * Compose. AlbumListScreen receives the album list and both callbacks from its caller and keeps
 * only one piece of its own state, a refreshing flag. That flag swaps the refresh icon for a
 * spinner and hides the empty-state message while it is set. Each grid cell is an AlbumGridItem,
 * which turns the album's coverArt and a key from FileUtil into a content URI. Coil loads that
 * URI, with the unknown_album drawable as the placeholder.
 */
package org.prirevia.ultrasonic.fragment

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.util.FileUtil

@Composable
fun AlbumListScreen(
    albums: List<Album>,
    onRefresh: () -> Unit,
    onAlbumClick: (Album) -> Unit
) {
    // The flag is remembered across recompositions. Only the button sets it, and a timer clears
    // it; new albums arriving do not reset it.
    val isRefreshing = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header with title and refresh button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "Random Albums")
            IconButton(
                onClick = {
                    isRefreshing.value = true
                    // Call the refresh function
                    onRefresh()
                    // Reset refreshing state after a delay
                    MainScope().launch {
                        // The spinner lasts a fixed 1000 ms whatever onRefresh does. onRefresh
                        // returns Unit, so this screen has no signal for when loading ends.
                        delay(1000)
                        isRefreshing.value = false
                    }
                }
            ) {
                if (isRefreshing.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        strokeWidth = 2.dp
                    )
                } else {
                    Icon(Icons.Default.Refresh, contentDescription = "Refresh")
                }
            }
        }

        // Show empty state if no albums
        if (albums.isEmpty() && !isRefreshing.value) {
            // The message appears only when the list is empty and no refresh is flagged. During
            // the 1000 ms window an empty list takes the else branch instead and draws an empty
            // grid.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text("No albums found. Tap refresh to try again.")
            }
        } else {
            // The grid always has three columns, whatever the screen width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each cell's click passes its own album to onAlbumClick.
                items(albums) { album ->
                    AlbumGridItem(
                        album = album,
                        onAlbumClick = {
                            onAlbumClick(album)
                        }
                    )
                }
            }
        }
    }
}


@Composable
fun AlbumGridItem(
    album: Album,
    onAlbumClick: () -> Unit
) {
    // The context serves twice: its packageName goes into the URI authority, and it builds the
    // Coil request.
    val context = LocalContext.current
    val placeholder = R.drawable.unknown_album

    // Generate the album art URI
    val albumArtUri = remember(album.coverArt) {
        // The URI is recomputed only when coverArt changes, since that is the only remember key.
        // It is null when coverArt is null or blank, or when getAlbumArtKey returns null.
        if (!album.coverArt.isNullOrBlank()) {
            val key = FileUtil.getAlbumArtKey(album, true)
            if (key != null && album.coverArt != null) {
                Uri.parse("content://${context.packageName}.provider.AlbumArtContentProvider/${album.coverArt}|$key")
            } else {
                null
            }
        } else {
            null
        }
    }

    Column(
        modifier = Modifier
            .clickable(onClick = onAlbumClick)
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Placeholder and error share one drawable, so a missing URI, a slow load and a failed
        // load all show unknown_album at 100dp.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(albumArtUri)
                .crossfade(true)
                .placeholder(placeholder)
                .error(placeholder)
                .build(),
            contentDescription = "Album cover for ${album.title ?: album.name}",
            modifier = Modifier
                .size(100.dp)
        )

        // Below the image, the title text falls back from title to name to "Unknown Album". The
        // image's content description above uses title, then name, with no default.
        Spacer(modifier = Modifier.height(4.dp))

        // Album title
        Text(
            text = album.title ?: album.name ?: "Unknown Album",
            maxLines = 2
        )

        // Artist name
        Text(
            text = album.artist ?: "Unknown Artist",
            maxLines = 1
        )
    }
}
