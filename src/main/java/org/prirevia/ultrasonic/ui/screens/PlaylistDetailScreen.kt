/*
 * Shows a screen for one list of tracks, with a tinted gradient header, Play All and Shuffle
 * buttons, and one row per track. Every play action calls mediaPlayerManager.addToPlaylist with
 * autoPlay on and CLEAR insertion. The calls differ only in the shuffle flag and in which tracks
 * they pass. When yearRewindYear is non-null, the header shows that year and a fixed caption in
 * place of the description, and each row gets a 1-based rank. PlaylistTrackItem draws a single row
 * and sends cover and artist taps to the optional navigation callbacks, and formatDuration turns a
 * length in seconds into m:ss.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.service.MediaPlayerManager
import org.prirevia.ultrasonic.ui.components.ArtistClickableText

// ============================================================================
// Playlist Detail Screen
// ============================================================================

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaylistDetailScreen(
    playlistInfo: PlaylistInfo,
    tracks: List<Track>,
    yearRewindYear: Int?,
    playerModel: PlayerModel,
    mediaPlayerManager: MediaPlayerManager,
    onNavigateToAlbum: ((Album) -> Unit)?,
    onNavigateToArtist: ((artistId: String?, artistName: String?) -> Unit)?,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    // The Scaffold's inner padding goes onto the LazyColumn so the first item starts below the top
    // bar. The extra 80dp bottom content padding lets the last row scroll clear of anything drawn
    // over the bottom edge.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.Default.ArrowBack, "Back")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = playlistInfo.color.copy(alpha = 0.3f)
                )
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .padding(padding),
            contentPadding = PaddingValues(bottom = 80.dp)
        ) {
            // Header
            item {
                // The fixed 250dp header fades from the playlist colour at 0.6 alpha, through 0.3,
                // to transparent. The 0.3 stop matches the top bar's container alpha, so the bar
                // blends into the top of the gradient.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    playlistInfo.color.copy(alpha = 0.6f),
                                    playlistInfo.color.copy(alpha = 0.3f),
                                    Color.Transparent
                                )
                            )
                        )
                        .padding(16.dp)
                ) {
                    // The column is aligned to BottomStart inside the box, so the icon and text
                    // stack upward from the bottom of the 250dp area rather than from the top.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomStart),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Icon(
                            playlistInfo.icon,
                            null,
                            modifier = Modifier.size(48.dp),
                            tint = playlistInfo.color
                        )
                        Text(
                            playlistInfo.title,
                            style = MaterialTheme.typography.headlineLarge,
                            fontWeight = FontWeight.Bold
                        )
                        // Year-rewind mode shows the year in large type in the playlist colour,
                        // followed by a caption built from the same year, for example 2023 gives
                        // "Top songs released in 2023 that you played the most that year".
                        if (yearRewindYear != null) {
                            Text(
                                text = yearRewindYear.toString(),
                                style = MaterialTheme.typography.displaySmall,
                                fontWeight = FontWeight.Bold,
                                color = playlistInfo.color
                            )
                            Text(
                                text = "Top songs released in $yearRewindYear that you played the most that year",
                                style = MaterialTheme.typography.bodyLarge,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        } else {
                            Text(
                                playlistInfo.description,
                                style = MaterialTheme.typography.bodyLarge,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                        // The count is simply tracks.size, so an empty list shows "0 tracks" while
                        // the buttons below stay visible.
                        Text(
                            "${tracks.size} tracks",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
            
            // Play All buttons
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The lambda is remembered with tracks and mediaPlayerManager as keys, so it
                    // is rebuilt when either changes and never plays a stale list. The isNotEmpty
                    // check turns a tap on an empty playlist into a no-op instead of a call with
                    // no tracks.
                    val onPlayAll = remember(tracks, mediaPlayerManager) {
                        {
                            if (tracks.isNotEmpty()) {
                                // The whole list is passed in its shown order with shuffle off,
                                // using the CLEAR insertion mode.
                                mediaPlayerManager.addToPlaylist(
                                    tracks,
                                    autoPlay = true,
                                    shuffle = false,
                                    insertionMode = MediaPlayerManager.InsertionMode.CLEAR
                                )
                            }
                        }
                    }
                    Button(
                        onClick = onPlayAll,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(containerColor = playlistInfo.color)
                    ) {
                        Icon(Icons.Default.PlayArrow, null)
                        Spacer(Modifier.width(8.dp))
                        Text("Play All")
                    }
                    // This is the same call as Play All except that shuffle is true. Its button
                    // carries only an icon, and both buttons take weight 1f, so they share the row
                    // width equally.
                    val onShuffleAll = remember(tracks, mediaPlayerManager) {
                        {
                            if (tracks.isNotEmpty()) {
                                mediaPlayerManager.addToPlaylist(
                                    tracks,
                                    autoPlay = true,
                                    shuffle = true,
                                    insertionMode = MediaPlayerManager.InsertionMode.CLEAR
                                )
                            }
                        }
                    }
                    OutlinedButton(
                        onClick = onShuffleAll,
                        modifier = Modifier.weight(1f)
                    ) {
                        Icon(Icons.Default.Shuffle, null)
                    }
                }
            }
            
            // Tracks
            itemsIndexed(tracks, key = { index, track -> "${track.id}_${track.serverId}_$index" }) { index, track ->
                val trackNumber = if (yearRewindYear != null) index + 1 else null
                // Rows are keyed by id, serverId and index together, so one track listed twice
                // still gets distinct keys. Tapping a row queues the tail of the list starting at
                // that row. For example, with 10 tracks and a tap on index 3, subList(3, 10)
                // passes 7 tracks with the tapped one first. Because index always comes from the
                // list, that sublist is never empty, so no emptiness check is needed here.
                val onItemClick = remember(tracks, mediaPlayerManager, index) {
                    {
                        mediaPlayerManager.addToPlaylist(
                            tracks.subList(index, tracks.size),
                            autoPlay = true,
                            shuffle = false,
                            insertionMode = MediaPlayerManager.InsertionMode.CLEAR
                        )
                    }
                }
                // trackNumber is index + 1 only in year-rewind mode and null otherwise, so the
                // rank column appears only for that view.
                PlaylistTrackItem(
                    track = track,
                    trackNumber = trackNumber,
                    onClick = onItemClick,
                    onNavigateToAlbum = onNavigateToAlbum,
                    onNavigateToArtist = onNavigateToArtist,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
                )
            }
        }
    }
}

/**
 * Draws one track row. A tap on the row runs onClick, and a tap on the cover goes to album
 * navigation instead. Either navigation callback may be null, and then the matching tap does
 * nothing.
 */
@Composable
private fun PlaylistTrackItem(
    track: Track,
    trackNumber: Int?,
    onClick: () -> Unit,
    onNavigateToAlbum: ((Album) -> Unit)?,
    onNavigateToArtist: ((artistId: String?, artistName: String?) -> Unit)?,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so its outer padding sits outside the clickable area. The
    // inner 8dp vertical padding sits inside it and enlarges the touch target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The rank gets a fixed 40dp width, so covers and titles line up whether the number has
        // one or two digits.
        if (trackNumber != null) {
            Text(
                text = trackNumber.toString(),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.width(40.dp)
            )
        }
        val context = LocalContext.current
        // track.coverArt is the image data, and unknown_album is shown as the placeholder while
        // the image loads. The request is rebuilt on each recomposition of the row.
        val request = ImageRequest.Builder(context)
            .data(track.coverArt)
            .crossfade(true)
            .placeholder(R.drawable.unknown_album)
            .build()
        // The lambda is remembered per track and callback. It navigates only when the track has an
        // albumId and onNavigateToAlbum is non-null. It builds a minimal Album from the track's
        // own album name and artist.
        val onAlbumClick = remember(track, onNavigateToAlbum) {
            {
                track.albumId?.let { id ->
                    onNavigateToAlbum?.invoke(Album(id = id, name = track.album, artist = track.artist))
                }
                // `?.let` yields Unit?, so this explicit Unit makes the lambda's type () -> Unit,
                // which is what clickable's onClick expects.
                Unit
            }
        }
        // The cover's own clickable takes taps on the image, so a tap there opens the album
        // instead of starting playback from the row.
        AsyncImage(
            model = request,
            contentDescription = track.album,
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onAlbumClick)
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the title and artist column all the width left after the cover,
        // duration and menu button, so long text ends in an ellipsis instead of pushing those to
        // the edge.
        Column(modifier = Modifier.weight(1f)) {
            // A null title falls back to a fixed label, and the text is clipped to one line.
            Text(
                track.title ?: "Unknown Title",
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Medium
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The artist name, id and the possibly null callback are passed through unchanged,
                // so null handling is left to ArtistClickableText.
                ArtistClickableText(
                    artistName = track.artist,
                    artistId = track.artistId,
                    onArtistClick = onNavigateToArtist,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The duration text is left out entirely when track.duration is null.
        track.duration?.let { duration ->
            Text(
                formatDuration(duration),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        IconButton(onClick = { }) {
            Icon(Icons.Default.MoreVert, "More options")
        }
    }
}

/**
 * Splits a length in seconds into whole minutes and zero-padded seconds. For example, 245 gives 4
 * and 5, shown as "4:05", and 3600 gives "60:00" because there is no hours field.
 */
private fun formatDuration(seconds: Int): String {
    val minutes = seconds / 60
    val remainingSeconds = seconds % 60
    return String.format("%d:%02d", minutes, remainingSeconds)
}
