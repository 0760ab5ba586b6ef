/*
 * The screen shows up to nine random albums from an AlbumListModel in a three-column grid, with a
 * header button that fetches a new set. ComposeNumberNineScreen observes model.list as Compose
 * state. It fetches once through fetchRandomAlbums when that list is empty, then picks error,
 * empty, grid or loading content from the list and its isRefreshing and loadFailed flags.
 * AlbumGrid splits the list into rows, and AlbumGridItem builds an authenticated getCoverArt URL
 * from the SubsonicClientConfiguration held in Koin. A tapped album goes to the caller's
 * onAlbumSelected when one is given; otherwise onAlbumClick loads its tracks on the IO dispatcher
 * and passes them to PlayerModel.playAlbum on the main dispatcher.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.api.subsonic.SubsonicClientConfiguration
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.AlbumListModel
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.service.MusicService
import org.prirevia.ultrasonic.ui.components.ArtistClickableText
import java.net.URLEncoder
import timber.log.Timber

/**
 * Displays 9 random albums in a 3x3 grid with refresh capability
 */
@Composable
fun ComposeNumberNineScreen(
    model: AlbumListModel? = null,
    onAlbumSelected: ((Album) -> Unit)? = null,
    onArtistClick: ((artistId: String, artistName: String) -> Unit)? = null
) {
    // Observe the real album data from the view model
    val liveData = model?.list ?: MutableLiveData<List<Album>>(emptyList())
    // With no model, the fallback LiveData holds an empty list and nothing writes to it, so albums
    // stays empty and the null-model branch of the content switch is shown.
    val albums by liveData.observeAsState(emptyList())

    // Get PlayerModel for playback - resolve once using remember
    val playerModel = remember {
        try {
            // Any exception from the Koin lookup is caught and turned into null. A missing
            // PlayerModel then only stops direct playback in onAlbumClick and does not break
            // composition; remember has no keys, so the lookup runs once while this screen stays
            // composed.
            GlobalContext.get().get<PlayerModel>()
        } catch (e: Exception) {
            Timber.e(e, "Failed to get PlayerModel")
            null
        }
    }

    // isRefreshing swaps the refresh icon for a spinner and hides the empty and error branches
    // while a fetch runs.
    var isRefreshing by remember { mutableStateOf(false) }
    // loadFailed holds the result of the last fetch, so an empty list shows the error message
    // instead of the empty state.
    var loadFailed by remember { mutableStateOf(false) }
    // This scope belongs to the composition, so coroutines launched from refresh or album taps are
    // cancelled when the screen leaves it.
    val scope = rememberCoroutineScope()

    // Trigger initial fetch when model is available
    LaunchedEffect(model) {
        // The effect is keyed on model, so it runs again when a different model instance is passed
        // and is cancelled when the key changes.
        Timber.d("LaunchedEffect triggered, viewModel: ${model != null}")
        if (model != null) {
            // Only fetch if we don't already have albums
            if (albums.isEmpty()) {
                Timber.d("Starting initial fetchRandomAlbums (no albums cached)")
                isRefreshing = true
                // fetchRandomAlbums returns false only when getAlbums or its logging threw a
                // non-cancellation exception, so loadFailed is its negation; an empty but
                // successful result leaves loadFailed false.
                loadFailed = !fetchRandomAlbums(model, false)
                isRefreshing = false
            } else {
                Timber.d("Albums already loaded (${albums.size}), skipping fetch")
            }
        } else {
            Timber.w("ViewModel is null, cannot fetch albums")
        }
    }

    // Unlike the initial fetch, a manual refresh always fetches, even when albums are already
    // shown, and passes refresh=true. isRefreshing is set before launch so the spinner appears on
    // the next frame.
    val handleRefresh: () -> Unit = {
        Timber.d("Manual refresh triggered")
        isRefreshing = true
        scope.launch {
            if (model != null) {
                Timber.d("Starting manual fetchRandomAlbums")
                loadFailed = !fetchRandomAlbums(model, true)
            } else {
                Timber.w("ViewModel is null during refresh")
            }
            // Keep the refresh indicator visible for a second
            delay(1000)
            // This is cleared only after the one-second delay, so the spinner lasts at least one
            // second beyond the fetch, even when model is null and nothing was fetched.
            isRefreshing = false
        }
    }

    // A caller-supplied callback takes priority. Without one, playback is launched in scope
    // because onAlbumClick suspends; a null playerModel is passed through, and onAlbumClick logs
    // it and returns.
    val onClickAlbum: (Album) -> Unit = { album ->
        // Use callback if provided, otherwise fall back to direct playback
        if (onAlbumSelected != null) {
            onAlbumSelected(album)
        } else {
            scope.launch {
                onAlbumClick(album, playerModel)
            }
        }
    }

    // The top padding adds the status bar inset height to 16dp, so the header is drawn below the
    // status bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 16.dp,
                top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 16.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header + Refresh row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "#9 Random Albums",
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.primary
            )
            // Each tap runs handleRefresh; while isRefreshing is true, the button shows a 24dp
            // spinner in place of the icon.
            IconButton(onClick = handleRefresh) {
                if (isRefreshing) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        strokeWidth = 2.dp,
                        color = MaterialTheme.colorScheme.primary
                    )
                } else {
                    Icon(
                        imageVector = Icons.Default.Refresh,
                        contentDescription = "Refresh albums",
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }

        // Content - 3x3 Album Grid
        when {
            // The branches are tested in order. A null model wins even during a refresh. With an
            // empty list and no refresh running, loadFailed true gives the error and false gives
            // EmptyState. An empty list during a refresh falls through to the loading state.
            model == null -> {
                // No service available
                ErrorState(
                    message = "Unable to connect to music service.\nUsing development preview mode.",
                    onRefresh = handleRefresh
                )
            }
            albums.isEmpty() && !isRefreshing && loadFailed -> {
                ErrorState(
                    message = "Unable to load albums.",
                    onRefresh = handleRefresh
                )
            }
            albums.isEmpty() && !isRefreshing -> {
                // Empty state (after initial load completes with no results)
                EmptyState(onRefresh = handleRefresh)
            }
            // A non-empty list shows the grid even while isRefreshing is true, so the current
            // albums stay visible during a manual refresh until model.list changes.
            albums.isNotEmpty() -> {
                // Real album grid with data
                AlbumGrid(
                    albums = albums,
                    onClickAlbum = onClickAlbum,
                    onArtistClick = onArtistClick
                )
            }
            else -> {
                // Initial loading
                LoadingState(message = "Initializing...")
            }
        }
    }
}

/**
 * Grid of 9 albums (3x3)
 */
@Composable
private fun AlbumGrid(
    albums: List<Album>,
    onClickAlbum: (Album) -> Unit,
    onArtistClick: ((artistId: String, artistName: String) -> Unit)? = null
) {
    // take(9) caps the grid at nine even if the model returns more. chunked(3) then gives rows of
    // up to three, for example seven albums become rows of 3, 3 and 1.
    val albumList = albums.take(9)

    // Fixed 3-column rows
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        albumList.chunked(3).forEach { rowAlbums ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                rowAlbums.forEach { album ->
                    Box(modifier = Modifier.weight(1f)) {
                        AlbumGridItem(
                            album = album,
                            onClick = { onClickAlbum(album) },
                            onArtistClick = onArtistClick
                        )
                    }
                }
                // Fill remaining space if row is not complete
                repeat(3 - rowAlbums.size) {
                    // For a short last row, the empty weighted boxes keep each album at one third
                    // of the width. With one album, two empty boxes are added, so it does not
                    // stretch across the row.
                    Box(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Empty state when no albums found
 */
@Composable
private fun EmptyState(onRefresh: () -> Unit) {
    // The content is centred in the space left below the header. The hint text points to the
    // header's refresh button.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = "No albums found",
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Tap refresh to load random albums",
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Error state when service unavailable
 */
@Composable
private fun ErrorState(message: String, onRefresh: () -> Unit) {
    // The caller supplies the message, which sits between a warning glyph and a fixed note below
    // it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = "⚠️",
                style = MaterialTheme.typography.headlineLarge,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            Text(
                text = message,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "This is a development preview.\nFull functionality coming soon.",
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Individual album grid item with cover art
 */
@Composable
private fun AlbumGridItem(
    album: Album,
    onClick: () -> Unit,
    onArtistClick: ((artistId: String, artistName: String) -> Unit)? = null
) {
    // The context is read here because ImageRequest.Builder needs it and composition locals can
    // only be read while composing.
    val context = LocalContext.current

    // Build cover art URL from the album's cover art ID
    // Use remember to cache the URL so it doesn't change on recomposition
    val coverArtUrl = remember(album.coverArt) {
        // The URL is rebuilt only when coverArt changes. A null or blank id gives a null URL,
        // which Coil loads as a failed request, showing the unknown_album drawable.
        val coverArtId = album.coverArt
        if (coverArtId.isNullOrBlank()) {
            Timber.d("Album '${album.title}' has no cover art ID")
            null
        } else {
            try {
                val client = GlobalContext.get().get<SubsonicClientConfiguration>()
                // Build cover art URL with authentication using actual getCoverArt API
                val baseUrl = client.baseUrl.removeSuffix("/")
                val token = client.token
                // The id, username and clientID go through form encoding. Token and salt are
                // inserted unencoded as the t and s authentication parameters, and size=200 asks
                // the server for a scaled image.
                val url = "$baseUrl/rest/getCoverArt.view?id=${encodeQueryValue(coverArtId)}" +
                    "&u=${encodeQueryValue(client.username)}&t=$token&s=${client.salt}" +
                    "&c=${encodeQueryValue(client.clientID)}&f=json&v=1.16.1&size=200"
                // The token is replaced in the logged copy only; the returned url keeps it.
                Timber.d("Album '${album.title}' cover art URL: ${url.replace("&t=$token", "&t=***")}")
                url
            } catch (e: Exception) {
                // Any failure, such as a missing Koin definition, yields a null URL, so the
                // placeholder drawable is shown instead of an error.
                Timber.w(e, "Failed to build cover art URL for '${album.title}'")
                null
            }
        }
    }

    // The click target covers the whole cell. The padding is applied after clickable, so it lies
    // inside the clickable area.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Album cover art - Coil AsyncImage with fallback
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(coverArtUrl)
                .crossfade(true)
                .placeholder(R.drawable.unknown_album)
                .error(R.drawable.unknown_album)
                .build(),
            contentDescription = "Album cover for ${album.title ?: album.name}",
            modifier = Modifier.size(100.dp)
        )

        // Below the 100dp cover, the title falls back from title to name to "Unknown Album" and
        // wraps to at most two lines. The artist line goes to ArtistClickableText together with
        // the optional artist callback.
        Spacer(modifier = Modifier.height(8.dp))

        // Album title
        Text(
            text = album.title ?: album.name ?: "Unknown Album",
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        // Artist name
        ArtistClickableText(
            artistName = album.artist,
            artistId = album.artistId,
            onArtistClick = onArtistClick,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * URLEncoder uses form encoding with UTF-8, so a space becomes "+" and reserved characters such as
 * "&" become percent escapes.
 */
private fun encodeQueryValue(value: String): String = URLEncoder.encode(value, "UTF-8")

/**
 * The function returns true when getAlbums completes without throwing, even if the list stays
 * empty or null. Other exceptions are logged and give false. CancellationException is rethrown so
 * that the LaunchedEffect or refresh coroutine still cancels normally.
 */
private suspend fun fetchRandomAlbums(
    model: AlbumListModel,
    refresh: Boolean
): Boolean {
    try {
        Timber.d("=== FETCHING RANDOM ALBUMS START ===")
        Timber.d("AlbumListModel instance: $model")

        // Log the active server
        Timber.d("Active server ID: ${ActiveServerProvider.getActiveServerId()}")
        // Server details are read in their own try block, so a failure here only logs a warning
        // and does not fail the fetch.
        try {
            val server = GlobalContext.get().get<ActiveServerProvider>().getActiveServer()
            Timber.d("Active server details: name='${server.name}', url='${server.url}', user='${server.userName}'")
        } catch (e: Exception) {
            Timber.w(e, "Could not get active server details")
        }

        Timber.d("Calling getAlbums with RANDOM type, size=9, refresh=$refresh")
        // The arguments ask for the RANDOM list type with 9 and 0, as the log line above reports.
        // The refresh flag comes from the caller: false for the first load and true for a manual
        // refresh.
        model.getAlbums(AlbumListType.RANDOM, 9, 0, false, refresh)
        Timber.d("getAlbums call completed")

        // Check what's in the model after fetch
        val currentList = model.list.value
        Timber.d("Albums in model after fetch: ${currentList?.size ?: "null"} albums")

        // Log each album for debugging
        currentList?.forEachIndexed { index, album ->
            Timber.d("  [$index]: ${album.title ?: album.name} by ${album.artist}")
        }

        Timber.d("=== FETCHING RANDOM ALBUMS END ===")
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation from being counted as a failed load by the
        // generic catch below.
        throw e
    } catch (e: Exception) {
        Timber.e(e, "Error fetching random albums: ${e.message}")
        Timber.e("Stack trace: ${e.stackTrace.joinToString("\n")}")
        return false
    }
    return true
}

/**
 * With a null model, the click is logged and ignored. Otherwise, errors from the lookup, the
 * network or playback are logged and not rethrown to the caller.
 */
internal suspend fun onAlbumClick(album: Album, model: PlayerModel?) {
    Timber.tag("ALBUM_CLICK").d("=== ALBUM CLICKED ===")
    Timber.tag("ALBUM_CLICK").d("Album: ${album.title ?: album.name} (ID: ${album.id})")

    // First, ensure PlayerModel is available
    if (model == null) {
        Timber.tag("ALBUM_CLICK").w("PlayerModel not available, cannot play album")
        return
    }

    // Try to fetch album tracks and start playback
    try {
        // Track loading runs on the IO dispatcher. The named("OnlineMusicService") qualifier
        // selects that MusicService definition in Koin.
        withContext(Dispatchers.IO) {
            val musicService = GlobalContext.get().get<MusicService>(named("OnlineMusicService"))
            Timber.tag("ALBUM_CLICK").d("Fetching tracks for album: ${album.title ?: album.name}")

            // Get the album directory and its tracks
            val albumDir = musicService.getAlbumAsDir(album.id, album.title ?: album.name, false)
            // The tracks come from the album fetched as a directory, looked up by album id, with
            // title or name as the display name.
            val tracks = albumDir.tracks
            Timber.tag("ALBUM_CLICK").d("Found ${tracks.size} tracks in album")

            tracks.forEachIndexed { index, track ->
                Timber.tag("ALBUM_CLICK").d("  Track[$index]: ${track.title} by ${track.artist}")
            }

            // An album with no tracks is logged and nothing is played.
            if (tracks.isNotEmpty()) {
                // Switch to main thread for starting playback
                withContext(Dispatchers.Main) {
                    // Playback is switched to the main dispatcher inside the IO block; once it
                    // returns, execution goes back to IO until the outer withContext ends.
                    onAlbumClickPlayback(model, album, tracks)
                }
            } else {
                Timber.tag("ALBUM_CLICK").w("No tracks found in album")
            }
        }
    } catch (e: Exception) {
        Timber.tag("ALBUM_CLICK").e(e, "Failed to play album: ${e.message}")
        Timber.tag("ALBUM_CLICK").e("Stack trace: ${e.stackTrace.joinToString("\n")}")
    }
}

private suspend fun composeNumberNineAlbumClick(album: Album, playerModel: PlayerModel) {
    onAlbumClick(album, playerModel)
}

/**
 * Starts album playback from the first track; meant to be run on the main thread
 */
private suspend fun onAlbumClickPlayback(
    playerModel: PlayerModel,
    album: Album,
    tracks: List<Track>
) {
    // Both log lines share the ALBUM_CLICK tag, so start and completion can be filtered together.
    Timber.tag("ALBUM_CLICK").d("Starting album playback on main thread")
    // Index 0 starts playback at the first track of the fetched list.
    playerModel.playAlbum(album, tracks, 0)
    // Logged only after playAlbum returns; an exception from it skips this line.
    Timber.tag("ALBUM_CLICK").d("Album playback method call completed")
}
