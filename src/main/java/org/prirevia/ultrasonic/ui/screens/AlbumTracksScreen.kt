/*
 * Loads an album's tracks into TrackCollectionModel's currentList and shows them in a Scaffold
 * with a back button and a play-album action. The loading flag is local: it is set before getAlbum
 * runs and cleared in finally, so a failed load still hides the spinner, and errors are only
 * logged. The list starts with the first track's artist as a clickable heading, followed by one
 * row per track. Per-row behaviour is delegated to TracksItemContent and album playback to
 * AlbumPlaybackLambda, both given the PlayerModel taken from Koin's global context.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.model.TrackCollectionModel
import org.prirevia.ultrasonic.ui.components.ArtistClickableText
import timber.log.Timber

/**
 * The tracks of one album. A tap plays the album from that track, a swipe adds the track to the
 * front or back of the queue, a long press adds it to a playlist.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlbumTracksScreen(
    album: Album,
    onBackClick: () -> Unit,
    onArtistClick: (artistId: String, artistName: String) -> Unit
) {
    val model = koinViewModel<TrackCollectionModel>()
    val playerModel = remember { GlobalContext.get().get<PlayerModel>() }
    val tracks by model.currentList.observeAsState(emptyList())
    var isLoading by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Keyed on album.id, so a different album while the screen stays in composition cancels the
    // running load and starts a new one.
    LaunchedEffect(album.id) {
        isLoading = true
        try {
            model.getAlbum(false, album.id, album.title)
        } catch (e: Exception) {
            Timber.e(e, "Failed to load the tracks of album ${album.title}")
        } finally {
            isLoading = false
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(album.title ?: album.name ?: "Unknown Album") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    if (tracks.isNotEmpty()) {
                        // The action appears only once there are tracks. The launched block is
                        // built from the tracks of the current recomposition.
                        IconButton(
                            onClick = { scope.launch(block = AlbumPlaybackLambda(playerModel, album, tracks)) }
                        ) {
                            Icon(Icons.Default.PlayArrow, contentDescription = "Play album")
                        }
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
            // If currentList already holds tracks when a load starts, they stay visible with no
            // spinner until the model replaces them.
            if (isLoading && tracks.isEmpty()) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // The album's artist, as its tracks name it
                tracks.firstOrNull()?.let { first ->
                    item {
                        // The first track's artist and artistId head the whole album, so an album
                        // whose tracks name different artists is headed by its first track's
                        // artist.
                        ArtistClickableText(
                            first.artist,
                            first.artistId,
                            onArtistClick,
                            style = MaterialTheme.typography.titleMedium,
                            modifier = Modifier.padding(16.dp)
                        )
                    }
                }
                // One item per track, with no keys, so rows are tracked by position. The content
                // builder is made anew for each index and gets the tracks list twice, the player
                // model and the album.
                items(tracks.size) { index ->
                    TracksItemContent(tracks, tracks, playerModel, album)(this, index)
                }
            }
        }
    }
}
