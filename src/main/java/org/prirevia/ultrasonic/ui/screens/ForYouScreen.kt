/*
 * Builds the "For You" feed as one vertical lazy list of generated playlists, with album playlists
 * shown as horizontal cover rows and track playlists as short swipeable lists. ForYouScreen gets
 * the DynamicPlaylistsViewModel from Koin's root scope and collects its album-playlist map,
 * track-playlist map and loading state. On entering composition it asks the view model to generate
 * each known playlist id that is still missing from those maps. AlbumPlaylistSection and
 * TrackPlaylistSection each draw one playlist: a header with refresh, then a spinner, an empty
 * message or the items. AlbumCoverItem builds a Subsonic getCoverArt URL from the client
 * configuration and loads it with Coil.
 */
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
import org.prirevia.ultrasonic.ui.components.ArtistClickableText
import org.prirevia.ultrasonic.ui.components.SwipeableTrackItem

/**
 * Main "For You" screen with dynamic playlists
 */
@Composable
fun ForYouScreen(
    onAlbumClick: (Album) -> Unit,
    onArtistClick: (String, String) -> Unit,
    onPlayTrack: (Track) -> Unit,
    onAddToQueueFront: (Track) -> Unit,
    onAddToQueueBack: (Track) -> Unit,
    onPlayAll: (List<Track>) -> Unit,
    modifier: Modifier = Modifier
) {

    // The view model is looked up from Koin on every recomposition because the lookup is not
    // wrapped in remember, and Koin's get throws if no DynamicPlaylistsViewModel definition is
    // registered.
    val viewModel: DynamicPlaylistsViewModel =
        GlobalContext.get().scopeRegistry.rootScope.get<DynamicPlaylistsViewModel>()
    // These are kept as State objects rather than unwrapped values, so the launched effect and the
    // section helpers read the current map each time instead of a snapshot from the first
    // composition.
    val albumPlaylists = viewModel.dynamicAlbumPlaylists.collectAsState()
    val playlists = viewModel.dynamicPlaylists.collectAsState()
    val loadingPlaylists = viewModel.isLoading.collectAsState()

    // Generate playlists on first load
    LaunchedEffect(Unit) {
        // Generate album playlists
        listOf("recently_played_albums", "stuff_you_loved", "deep_cuts", "weekly_mix").forEach { playlistId ->
            if (albumPlaylists.value[playlistId] == null) {
                // Only ids with no entry in the map are requested, so a key that already maps to a
                // list, even an empty one, is not regenerated. For example, if "deep_cuts" is
                // already present, only the other three album ids are generated. The effect is
                // keyed on Unit, so this check runs again each time the screen enters composition,
                // not on every recomposition.
                viewModel.generatePlaylist(playlistId)
            }
        }
        // Generate track playlists
        listOf("boosted_favorites", "most_played_tracks", "rediscovery_2weeks", "rediscovery_1month", "forgotten_gems").forEach { playlistId ->
            if (playlists.value[playlistId] == null) {
                // Track playlist ids are checked against the track map, not the album map, so each
                // id is looked up in the map its own section reads.
                viewModel.generatePlaylist(playlistId)
            }
        }
    }

    // The 80dp bottom padding lets the last section scroll clear of the bottom 80dp of the screen.
    // The order of the items below is the order on screen: the headline, three album sections,
    // then five track sections, with a spacer item between sections.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 80.dp)
    ) {
        item { ForYouHeadline() }

        // Album sections
        item {
            // The helper returns a function that takes the item's LazyItemScope, and the trailing
            // (this) calls it inside this item.
            RecentlyPlayedAlbumsItem(onAlbumClick, onArtistClick, albumPlaylists, loadingPlaylists, viewModel)(this)
        }
        item { ForYouSpacerAfterRecentlyPlayed() }
        item {
            StuffYouLovedItem(onAlbumClick, onArtistClick, albumPlaylists, loadingPlaylists, viewModel)(this)
        }
        item { ForYouSpacerAfterStuffYouLoved() }
        item {
            DeepCutsItem(onAlbumClick, onArtistClick, albumPlaylists, loadingPlaylists, viewModel)(this)
        }
        item { ForYouSpacerAfterDeepCuts() }

        // Track sections
        item {
            // These two track helpers take the callbacks first and the view model last and return
            // a function called with this scope. The three sections after them take the view model
            // first and are composed directly.
            BoostedFavoritesItem(
                onPlayTrack, onAddToQueueFront, onAddToQueueBack, onPlayAll, playlists, loadingPlaylists, viewModel
            )(this)
        }
        item { ForYouTrackSectionSpacer() }
        item {
            MostPlayedTracksItem(
                onPlayTrack, onAddToQueueFront, onAddToQueueBack, onPlayAll, playlists, loadingPlaylists, viewModel
            )(this)
        }
        item { ForYouTrackSectionSpacer() }
        item {
            RediscoveryTwoWeeksSection(
                viewModel, onPlayTrack, onAddToQueueFront, onAddToQueueBack, onPlayAll, playlists, loadingPlaylists
            )
        }
        item { ForYouTrackSectionSpacer() }
        item {
            RediscoveryOneMonthSection(
                viewModel, onPlayTrack, onAddToQueueFront, onAddToQueueBack, onPlayAll, playlists, loadingPlaylists
            )
        }
        item { ForYouTrackSectionSpacer() }
        item {
            ForgottenGemsSection(
                viewModel, onPlayTrack, onAddToQueueFront, onAddToQueueBack, onPlayAll, playlists, loadingPlaylists
            )
        }
    }
}

/**
 * Horizontal scrolling section for album playlists
 */
@Composable
internal fun AlbumPlaylistSection(
    title: String,
    description: String,
    albums: List<Album>,
    isLoading: Boolean,
    onRefresh: () -> Unit,
    onAlbumClick: (Album) -> Unit,
    onArtistClick: (String, String) -> Unit
) {
    // The loading branch is checked before the empty branch, so the spinner hides any older albums
    // while a refresh is running.
    Column(modifier = Modifier.fillMaxWidth()) {
        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title and description use the leftover width, which keeps the
            // refresh button at the right edge even when the text is long.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            IconButton(onClick = onRefresh) {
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
            // This box has the same 200dp height as the loading box, so the section keeps its
            // height when it switches between loading and empty.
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
                    // No more than 20 albums are shown. For example, 35 albums give 20 row items,
                    // and a list of 8 is shown in full.
                    val shownAlbums = albums.take(20)
                    // The item lambda is built once for the trimmed list and then called with each
                    // item's scope and index. Because the item count is shownAlbums.size, every
                    // index it receives is inside that list.
                    val itemContent = AlbumItemContent(shownAlbums, onAlbumClick, onArtistClick)
                    items(shownAlbums.size) { index -> itemContent(this, index) }
                }
            }
        }
    }
}

/**
 * Vertical track list section for track playlists
 */
@Composable
internal fun TrackPlaylistSection(
    title: String,
    description: String,
    tracks: List<Track>,
    isLoading: Boolean,
    onRefresh: () -> Unit,
    onTrackClick: (Track) -> Unit,
    onAddToFront: (Track) -> Unit,
    onAddToBack: (Track) -> Unit,
    onPlayAll: (List<Track>) -> Unit
) {
    // Uses the same header, spinner and empty layout as the album section, but the body is a
    // vertical list of tracks instead of a horizontal row.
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
                    text = description,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Play all is offered only when there are tracks, and it passes the whole list,
                // not only the rows shown. With 12 tracks, 5 rows appear but onPlayAll gets all
                // 12.
                if (tracks.isNotEmpty()) {
                    IconButton(onClick = { onPlayAll(tracks) }) {
                        Icon(
                            imageVector = Icons.Default.PlayArrow,
                            contentDescription = "Play all"
                        )
                    }
                }
                IconButton(onClick = onRefresh) {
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
            // As in the album section, loading takes priority over both the empty message and the
            // track list.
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
                // A plain Column is used because it holds at most five rows inside a LazyColumn
                // item. A vertical lazy list nested there would need a bounded height.
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Shows at most five tracks. With 3 tracks all 3 appear, and with 9 only the
                    // first 5 appear.
                    tracks.take(5).forEach { track ->
                        SwipeableTrackItem(
                            track = track,
                            onTrackClick = onTrackClick,
                            onAddToFront = onAddToFront,
                            onAddToBack = onAddToBack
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
internal fun AlbumCoverItem(
    album: Album,
    onClick: () -> Unit,
    onArtistClick: (String, String) -> Unit
) {
    // The Android context is needed by Coil's ImageRequest.Builder below.
    val context = androidx.compose.ui.platform.LocalContext.current

    // The URL is computed again only when album.coverArt changes. A change to the server
    // configuration while the same id is shown keeps the URL that was built earlier.
    val coverArtUrl = remember(album.coverArt) {
        // A null or blank cover art id gives a null URL, so the image falls back to the
        // unknown_album drawable set as placeholder and error.
        if (!album.coverArt.isNullOrBlank()) {
            try {
                // Get the Subsonic configuration
                val scope = org.koin.core.context.GlobalContext.get().scopeRegistry.rootScope
                // If this lookup or anything else in this block throws, the catch below logs the
                // error and the cover URL becomes null.
                val config = scope.get<org.prirevia.ultrasonic.api.subsonic.SubsonicClientConfiguration>()

                // Build cover art URL manually
                // Format: baseUrl/rest/getCoverArt.view?id=coverArtId&u=username&t=token&s=salt&c=clientId&f=json&v=1.16.1&size=200
                val baseUrl = config.baseUrl.removeSuffix("/")
                // The id, username and client id are URL-encoded with Uri.encode, while token and
                // salt are inserted unchanged. The removeSuffix call above drops a trailing slash,
                // so the path does not become "//rest".
                val coverArtId = Uri.encode(album.coverArt)
                val username = Uri.encode(config.username)
                val clientId = Uri.encode(config.clientID)

                "$baseUrl/rest/getCoverArt.view?id=$coverArtId&u=$username&t=${config.token}&s=${config.salt}&c=$clientId&f=json&v=1.16.1&size=200"
            } catch (e: Exception) {
                // A failure here only logs a warning with the album title and returns null, so one
                // bad album shows the default cover instead of breaking the row.
                timber.log.Timber.w(e, "Failed to build cover art URL for '${album.title}'")
                null
            }
        } else null
    }

    // The whole 120dp-wide column handles the album click. The cover is 120dp with 4dp padding
    // inside it.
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

        // The title falls back from title to name to a fixed label, so the text is never null.
        Text(
            text = album.title ?: album.name ?: "Unknown Album",
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Medium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        // Artist clicks go to ArtistClickableText with the album's artist name and id, and the
        // same two-string callback is passed through unchanged.
        ArtistClickableText(
            artistName = album.artist,
            artistId = album.artistId,
            onArtistClick = onArtistClick,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
