package org.prirevia.ultrasonic.ui.screens

import android.net.Uri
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.DynamicPlaylistsViewModel
import org.prirevia.ultrasonic.ui.components.SwipeableTrackItem

/**
 * Main "For You" screen with dynamic playlists
 */
@Composable
fun ForYouScreen(
    modifier: Modifier = Modifier,
    onAlbumClick: ((Album) -> Unit)? = null,
    onAlbumLongClick: ((Album, Int) -> Unit)? = null,
    onTrackClick: ((Track) -> Unit)? = null,
    onTrackSwipeLeft: ((Track) -> Unit)? = null,
    onTrackSwipeRight: ((Track) -> Unit)? = null,
    onPlayAll: ((List<Track>) -> Unit)? = null
) {

    val viewModel: DynamicPlaylistsViewModel =
        GlobalContext.get().scopeRegistry.rootScope.get<DynamicPlaylistsViewModel>()
    val albumPlaylists by viewModel.dynamicAlbumPlaylists.collectAsState()
    val playlists by viewModel.dynamicPlaylists.collectAsState()
    val loadingPlaylists by viewModel.isLoading.collectAsState()

    // Generate playlists on first load
    LaunchedEffect(Unit) {
        // Generate album playlists
        listOf("recently_played_albums", "stuff_you_loved", "deep_cuts", "weekly_mix").forEach { playlistId ->
            if (albumPlaylists[playlistId] == null) {
                viewModel.generatePlaylist(playlistId)
            }
        }
        // Generate track playlists
        listOf("boosted_favorites", "most_played_tracks", "rediscovery_2weeks", "rediscovery_1month", "forgotten_gems").forEach { playlistId ->
            if (playlists[playlistId] == null) {
                viewModel.generatePlaylist(playlistId)
            }
        }
    }

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 80.dp)
    ) {
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }

        // 1. Recently Played Albums
        item {
            AlbumPlaylistSection(
                title = "Recently Played Albums",
                subtitle = "Your Spotify history",
                albums = albumPlaylists["recently_played_albums"] ?: emptyList(),
                isLoading = "recently_played_albums" in loadingPlaylists,
                onMoreClick = { viewModel.generatePlaylist("recently_played_albums", true) },
                onAlbumClick = { album -> onAlbumClick?.invoke(album) },
                onAlbumLongClick = { album, pos -> onAlbumLongClick?.invoke(album, pos) }
            )
        }
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }

        // 2. Stuff You Loved
        item {
            AlbumPlaylistSection(
                title = "Stuff You Loved",
                subtitle = "More often than other people",
                albums = albumPlaylists["stuff_you_loved"] ?: emptyList(),
                isLoading = "stuff_you_loved" in loadingPlaylists,
                onMoreClick = { viewModel.generatePlaylist("stuff_you_loved", true) },
                onAlbumClick = { album -> onAlbumClick?.invoke(album) },
                onAlbumLongClick = { album, pos -> onAlbumLongClick?.invoke(album, pos) }
            )
        }
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }

        // 3. Deep Cuts
        item {
            AlbumPlaylistSection(
                title = "Deep Cuts",
                subtitle = "Loved but played once or twice",
                albums = albumPlaylists["deep_cuts"] ?: emptyList(),
                isLoading = "deep_cuts" in loadingPlaylists,
                onMoreClick = { viewModel.generatePlaylist("deep_cuts", true) },
                onAlbumClick = { album -> onAlbumClick?.invoke(album) },
                onAlbumLongClick = { album, pos -> onAlbumLongClick?.invoke(album, pos) }
            )
        }
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }

        // 4. Boosted Favorites
        item {
            TrackPlaylistSection(
                title = "Boosted Favorites",
                subtitle = "Hidden $ boost to increase visibility",
                tracks = playlists["boosted_favorites"] ?: emptyList(),
                isLoading = "boosted_favorites" in loadingPlaylists,
                onMoreClick = { viewModel.generatePlaylist("boosted_favorites", true) },
                onTrackClick = onTrackClick,
                onTrackSwipeLeft = onTrackSwipeLeft,
                onTrackSwipeRight = onTrackSwipeRight,
                onPlayAll = onPlayAll
            )
        }
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }

        // 5. Most Played Tracks
        item {
            TrackPlaylistSection(
                title = "Most Played Tracks",
                subtitle = "Something you really like",
                tracks = playlists["most_played_tracks"] ?: emptyList(),
                isLoading = "most_played_tracks" in loadingPlaylists,
                onMoreClick = { viewModel.generatePlaylist("most_played_tracks", true) },
                onTrackClick = onTrackClick,
                onTrackSwipeLeft = onTrackSwipeLeft,
                onTrackSwipeRight = onTrackSwipeRight,
                onPlayAll = onPlayAll
            )
        }
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }

        // 6. 2 Weeks Old Rediscovery
        item {
            TrackPlaylistSection(
                title = "2 Weeks Old Rediscovery",
                subtitle = "Recently liked but not played for 2 weeks",
                tracks = playlists["rediscovery_2weeks"] ?: emptyList(),
                isLoading = "rediscovery_2weeks" in loadingPlaylists,
                onMoreClick = { viewModel.generatePlaylist("rediscovery_2weeks", true) },
                onTrackClick = onTrackClick,
                onTrackSwipeLeft = onTrackSwipeLeft,
                onTrackSwipeRight = onTrackSwipeRight,
                onPlayAll = onPlayAll
            )
        }
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }

        // 7. 1 Month Old Rediscovery
        item {
            TrackPlaylistSection(
                title = "1 Month Old Rediscovery",
                subtitle = "Liked but not played for a month",
                tracks = playlists["rediscovery_1month"] ?: emptyList(),
                isLoading = "rediscovery_1month" in loadingPlaylists,
                onMoreClick = { viewModel.generatePlaylist("rediscovery_1month", true) },
                onTrackClick = onTrackClick,
                onTrackSwipeLeft = onTrackSwipeLeft,
                onTrackSwipeRight = onTrackSwipeRight,
                onPlayAll = onPlayAll
            )
        }
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }

        // 8. Forgotten Gems
        item {
            TrackPlaylistSection(
                title = "Forgotten Gems",
                subtitle = "Something you liked that's been sitting for a while",
                tracks = playlists["forgotten_gems"] ?: emptyList(),
                isLoading = "forgotten_gems" in loadingPlaylists,
                onMoreClick = { viewModel.generatePlaylist("forgotten_gems", true) },
                onTrackClick = onTrackClick,
                onTrackSwipeLeft = onTrackSwipeLeft,
                onTrackSwipeRight = onTrackSwipeRight,
                onPlayAll = onPlayAll
            )
        }
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Horizontal scrolling section for album playlists
 */
@Composable
private fun AlbumPlaylistSection(
    title: String,
    subtitle: String,
    albums: List<Album>,
    isLoading: Boolean,
    onMoreClick: () -> Unit,
    onAlbumClick: (Album) -> Unit,
    onAlbumLongClick: (Album, Int) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            IconButton(onClick = onMoreClick) {
                Icon(
                    imageVector = Icons.Default.Refresh,
                    contentDescription = "Refresh"
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))

        // Content
        when {
            isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
            albums.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "No albums found. Play some music to get recommendations!",
                        modifier = Modifier.padding(horizontal = 32.dp),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center
                    )
                }
            }
            else -> {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(albums.take(20)) { album ->
                        AlbumCoverItem(
                            album = album,
                            onClick = { onAlbumClick(album) },
                            onLongClick = onAlbumLongClick
                        )
                    }
                }
            }
        }
    }
}

/**
 * Vertical track list section for track playlists
 */
@Composable
private fun TrackPlaylistSection(
    title: String,
    subtitle: String,
    tracks: List<Track>,
    isLoading: Boolean,
    onMoreClick: () -> Unit,
    onTrackClick: ((Track) -> Unit)?,
    onTrackSwipeLeft: ((Track) -> Unit)?,
    onTrackSwipeRight: ((Track) -> Unit)?,
    onPlayAll: ((List<Track>) -> Unit)?
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (onPlayAll != null && tracks.isNotEmpty()) {
                    IconButton(onClick = { onPlayAll(tracks) }) {
                        Icon(
                            imageVector = Icons.Default.PlayArrow,
                            contentDescription = "Play all"
                        )
                    }
                }
                IconButton(onClick = onMoreClick) {
                    Icon(
                        imageVector = Icons.Default.Refresh,
                        contentDescription = "Refresh"
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(12.dp))

        // Content
        when {
            isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
            tracks.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "No tracks found. Play some music to get recommendations!",
                        modifier = Modifier.padding(horizontal = 32.dp),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center
                    )
                }
            }
            else -> {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    tracks.take(5).forEach { track ->
                        SwipeableTrackItem(
                            track = track,
                            onClick = { onTrackClick?.invoke(track) },
                            onSwipeLeft = { onTrackSwipeLeft?.invoke(track) },
                            onSwipeRight = { onTrackSwipeRight?.invoke(track) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Album cover item for horizontal scrolling
 */
@Composable
private fun AlbumCoverItem(
    album: Album,
    onClick: () -> Unit,
    onLongClick: (Album, Int) -> Unit
) {
    val context = androidx.compose.ui.platform.LocalContext.current

    val coverArtUrl = remember(album.coverArt) {
        if (!album.coverArt.isNullOrBlank()) {
            try {
                // Get the Subsonic configuration
                val scope = org.koin.core.context.GlobalContext.get().scopeRegistry.rootScope
                val config = scope.get<org.prirevia.ultrasonic.api.subsonic.SubsonicClientConfiguration>()

                // Build cover art URL manually
                // Format: baseUrl/rest/getCoverArt.view?id=coverArtId&u=username&p=password&c=clientId&f=json&v=1.16.1&size=200
                val baseUrl = config.baseUrl.removeSuffix("/")
                val coverArtId = Uri.encode(album.coverArt)
                val username = Uri.encode(config.username)
                val password = Uri.encode(config.password)
                val clientId = Uri.encode(config.clientID)

                "$baseUrl/rest/getCoverArt.view?id=$coverArtId&u=$username&p=$password&c=$clientId&f=json&v=1.16.1&size=200"
            } catch (e: Exception) {
                timber.log.Timber.w(e, "Failed to build cover art URL for '${album.title}'")
                null
            }
        } else null
    }

    Column(
        modifier = Modifier
            .width(120.dp)
            .clickable(onClick = onClick)
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Use AsyncImage with proper Subsonic URL
        coil.compose.AsyncImage(
            model = coil.request.ImageRequest.Builder(context)
                .data(coverArtUrl)
                .crossfade(true)
                .placeholder(org.prirevia.ultrasonic.R.drawable.unknown_album)
                .error(org.prirevia.ultrasonic.R.drawable.unknown_album)
                .build(),
            contentDescription = "Album cover for ${album.title ?: album.name}",
            modifier = Modifier
                .size(120.dp)
                .padding(4.dp)
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = album.title ?: album.name ?: "Unknown Album",
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Medium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        Text(
            text = album.artist ?: "Unknown Artist",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
