/*
 * Jetpack Compose UI for one room: a screen that loads the room's albums and playlists through a
 * RoomContentModel, shows them in a three-column grid the user can reorder by dragging, and offers
 * a dialog for adding a playlist. RoomContentScreen builds the model from the active server's
 * metadata database and observes its LiveData streams. It hands those, together with shared
 * MutableState flags for refreshing and for the playlist dialog, to the top bar and the body. The
 * grid keeps a local copy of the content so a drag shows at once, then writes the new order back
 * through the model in a coroutine. Album tiles fetch cover art by building a Subsonic getCoverArt
 * request from the injected client configuration, and playlist tiles and selector rows derive an
 * owner or song-count caption.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.PlaylistPlay
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.api.subsonic.SubsonicClientConfiguration
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.domain.RoomContent
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.model.PlaylistModel
import org.prirevia.ultrasonic.model.RoomContentModel
import org.prirevia.ultrasonic.model.RoomContentModelFactory
import org.prirevia.ultrasonic.service.MusicService
import org.prirevia.ultrasonic.ui.components.ArtistClickableText
import org.prirevia.ultrasonic.ui.components.SmartPlaylistArtwork
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyGridState
import timber.log.Timber
import java.net.URLEncoder

/**
 * The callbacks are optional, and a null handler is passed down as is. When the caller gives no
 * PlayerModel, the default is fetched from the global Koin container.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun RoomContentScreen(
    room: Room,
    onNavigateBack: () -> Unit,
    onAlbumClick: ((Album) -> Unit)? = null,
    onPlaylistClick: ((Playlist) -> Unit)? = null,
    onArtistClick: ((String, String) -> Unit)? = null,
    modifier: Modifier = Modifier,
    model: PlayerModel = GlobalContext.get().get<PlayerModel>()
) {
    // remember keeps a single ActiveServerProvider lookup across recompositions instead of
    // querying Koin each time the screen recomposes.
    val provider = remember { GlobalContext.get().get<ActiveServerProvider>() }
    // The initializer runs only when the ViewModelStore has no RoomContentModel yet. The model
    // therefore keeps the DAOs of whichever meta database was active at that moment for the
    // store's lifetime, and switching servers later does not rebuild it here.
    val roomContentViewModel: RoomContentModel = viewModel {
        val currentMetaDatabase = provider.getActiveMetaDatabase()
        // The DAOs and the provider are handed to the factory, which builds the model instance
        // that the viewModel initializer returns.
        RoomContentModelFactory(
            currentMetaDatabase.roomDao(),
            currentMetaDatabase.roomAlbumDao(),
            currentMetaDatabase.roomPlaylistDao(),
            currentMetaDatabase.albumDao(),
            provider
        ).create(RoomContentModel::class.java)
    }
    // Each observeAsState value holds the given initial value until its LiveData first emits, so
    // the grid starts empty and not loading rather than null.
    val albums = roomContentViewModel.albums.observeAsState(emptyList())
    val playlists = roomContentViewModel.playlists.observeAsState(emptyList())
    val roomContent = roomContentViewModel.roomContent.observeAsState(emptyList())
    // Until the model publishes a name, the title falls back to the passed room's name, or to the
    // literal Room when that is null.
    val roomName = roomContentViewModel.roomName.observeAsState(room.name ?: "Room")
    val isLoading = roomContentViewModel.isLoading.observeAsState(false)
    // The refresh flag goes to the top bar and the playlist-dialog flag goes to the body. Both are
    // remembered, so they survive recomposition but reset when the screen leaves composition.
    var isRefreshing = remember { mutableStateOf(false) }
    var showPlaylistSelector = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Keyed on room.id, so content is loaded once on entry and again only when a different room is
    // shown, not on every recomposition.
    LaunchedEffect(room.id) {
        coroutineScope.launch {
            loadRoomContent(room, roomContentViewModel)
        }
    }
    // The floating button only sets showPlaylistSelector to true. The body receives that same
    // MutableState, so the dialog flag lives in this screen rather than in the model.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            RoomContentTopBar(roomName, onNavigateBack, room, coroutineScope, roomContentViewModel, isRefreshing, isLoading)
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    showPlaylistSelector.value = true
                },
                containerColor = MaterialTheme.colorScheme.primary
            ) {
                Icon(imageVector = Icons.Default.Add, contentDescription = "Add playlist")
            }
        }
    ) { paddingValues ->
        // Without a caller-supplied album handler the album is played directly
        RoomContentScreenContent(
            coroutineScope, room, roomContentViewModel, isLoading, roomContent, roomName, onAlbumClick, model,
            onPlaylistClick, onArtistClick, albums, playlists, showPlaylistSelector
        )(paddingValues)
    }
}

/**
 * Lists the playlists from the Koin-provided PlaylistModel and reports a tapped one through
 * onPlaylistSelected. Cancel and outside taps only call onDismiss, so the caller owns hiding the
 * dialog.
 */
@Composable
internal fun RoomPlaylistSelectorDialog(
    onDismiss: () -> Unit,
    onPlaylistSelected: (Playlist) -> Unit,
    modifier: Modifier = Modifier
) {
    val playlistModel = koinViewModel<PlaylistModel>()
    val playlists by playlistModel.playlists.observeAsState(emptyList())
    // Starts false, and this state is handed to loadPlaylists. The spinner shows only while that
    // state is true.
    val isLoading = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // The Unit key runs the load once each time the dialog enters composition, so reopening the
    // dialog reloads the list.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            loadPlaylists(playlistModel, isLoading)
        }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text("Add Playlist to Room")
        },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp)
            ) {
                // Order matters: loading is checked first, so any list already held stays hidden
                // behind the spinner during a reload. The empty message appears only once loading
                // is false.
                when {
                    isLoading.value -> {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                    playlists.isEmpty() -> {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "No playlists found",
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                    else -> {
                        // The row lambda is invoked with the LazyItemScope and the index. Rows are
                        // keyed by playlist id, which Compose requires to be unique within the
                        // list.
                        val itemContent = RoomPlaylistSelectorItemLambda(playlists, onPlaylistSelected)
                        LazyColumn {
                            items(playlists.size, key = { playlists[it].id }) { index ->
                                itemContent(this, index)
                            }
                        }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        }
    )
}

/**
 * Centred placeholder for a room with no albums, stacking an icon, a heading and a hint
 * vertically.
 */
@Composable
internal fun EmptyRoomState(message: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text("📂", style = MaterialTheme.typography.headlineLarge, modifier = Modifier.padding(bottom = 8.dp))
            Text("No Albums Found", style = MaterialTheme.typography.headlineSmall, color = MaterialTheme.colorScheme.onSurface, textAlign = TextAlign.Center, fontWeight = FontWeight.Medium)
            Spacer(modifier = Modifier.height(8.dp))
            Text("This room doesn't have any albums yet.\nAdd some albums to get started!", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
        }
    }
}

/**
 * Centred spinner with the caller's message beneath it, filling all available space.
 */
@Composable
internal fun LoadingState(message: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = message, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
        }
    }
}

/**
 * Album tile showing cover art, title and a clickable artist line. Tapping anywhere on the tile
 * calls onClick.
 */
@Composable
internal fun RoomAlbumGridItem(album: Album, onClick: () -> Unit, onArtistClick: ((String, String) -> Unit)? = null) {
    val context = LocalContext.current
    val roomPlaceholder = R.drawable.unknown_album
    // The URL is remembered per coverArt id, so it is rebuilt only when that id changes. A null or
    // blank id, or any exception while building, yields null, and the image then shows the
    // unknown_album drawable.
    val coverArtUrl = remember(album.coverArt) {
        Timber.d("Room Album Cover Art Debug - Album: ${album.title}, CoverArt: '${album.coverArt}', ID: ${album.id}")
        if (album.coverArt.isNullOrBlank()) {
            Timber.d("No cover art ID for album: ${album.title}")
            null
        } else {
            try {
                val configuration = GlobalContext.get().get<SubsonicClientConfiguration>()
                val coverArtId = album.coverArt
                // This uses Subsonic token authentication: token t and salt s travel in the query
                // alongside username u and client c. The id, username and client are URL-encoded,
                // while token and salt are appended as is. removeSuffix stops a trailing slash on
                // baseUrl from doubling before rest, and size=200 asks the server for a scaled
                // image.
                val url = "${configuration.baseUrl.removeSuffix("/")}/rest/getCoverArt.view?id=${URLEncoder.encode(coverArtId, "UTF-8")}&u=${URLEncoder.encode(configuration.username, "UTF-8")}&t=${configuration.token}&s=${configuration.salt}&c=${URLEncoder.encode(configuration.clientID, "UTF-8")}&f=json&v=1.16.1&size=200"
                // The token is masked before logging by replacing the exact text of the &t=
                // parameter with ***.
                Timber.d("Room Album Cover Art URL: ${url.replace("&t=${configuration.token}", "&t=***")}")
                url
            } catch (e: Exception) {
                Timber.w(e, "Failed to build cover art URL for '${album.title}'")
                null
            }
        }
    }
    // clickable comes before padding, so the padded area is part of the touch target.
    Column(modifier = Modifier.clickable { onClick() }.padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Placeholder and error use the same drawable, so loading, failure and a null URL all look
        // alike.
        AsyncImage(model = ImageRequest.Builder(context).data(coverArtUrl).crossfade(true).placeholder(roomPlaceholder).error(roomPlaceholder).build(), contentDescription = "Album cover for ${album.title ?: album.name}", modifier = Modifier.size(100.dp))
        Spacer(modifier = Modifier.height(8.dp))
        // The title falls back from title to name, then to Unknown Album.
        Text(text = album.title ?: album.name ?: "Unknown Album", style = MaterialTheme.typography.bodySmall, maxLines = 2, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center)
        ArtistClickableText(artistName = album.artist, artistId = album.artistId, onArtistClick = onArtistClick, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center)
    }
}

/**
 * Three-column grid of mixed album and playlist tiles that the user can reorder by dragging. Each
 * move updates the view at once and is saved through the model.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun RoomContentGrid(list: List<RoomContent>, roomId: String, model: RoomContentModel, onAlbumClick: ((Album) -> Unit)?, onPlaylistClick: ((Playlist) -> Unit)?, onArtistClick: ((String, String) -> Unit)? = null) {
    val coroutineScope = rememberCoroutineScope()
    val haptic = LocalHapticFeedback.current
    // itemList is a local mutable copy of the incoming list. It is recreated and also overwritten
    // whenever list changes, so fresh model data replaces the local order, while drags update the
    // copy immediately.
    val itemList = remember(list) { mutableStateOf(list) }
    LaunchedEffect(list) { itemList.value = list }
    val gridState = rememberLazyGridState()
    // Each move removes the item at from.index and reinserts it at to.index. For example, moving
    // index 0 to 2 in [A, B, C, D]: removeAt(0) returns A and leaves [B, C, D], then add(2, A)
    // gives [B, C, A, D]. A new list is assigned so the state change triggers recomposition, and
    // the order is persisted every time this callback runs.
    val reorderState = rememberReorderableLazyGridState(gridState) { from, to ->
        val current = itemList.value.toMutableList()
        current.add(to.index, current.removeAt(from.index))
        itemList.value = current
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        coroutineScope.launch { persistRoomContentOrder(model, roomId, itemList) }
    }
    // The grid uses fixed three columns with 12dp gaps in both directions.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Keys combine a type prefix with ids so an album and a playlist sharing an id never
        // collide. Album keys also include serverId, so the same album id from two servers stays
        // distinct. Null click handlers become no-op lambdas, so every tile gets a non-null
        // callback.
        items(count = itemList.value.size, key = { index: Int -> val content = itemList.value[index]; when (content) { is RoomContent.AlbumContent -> "album_${content.album.id}_${content.album.serverId}"; is RoomContent.PlaylistContent -> "playlist_${content.playlist.id}" } }) { index: Int ->
            RoomContentGridItem(
                content = itemList.value[index],
                reorderableLazyGridState = reorderState,
                haptic = haptic,
                onAlbumClick = { album -> onAlbumClick?.invoke(album) },
                onNavigateToArtist = onArtistClick,
                onPlaylistClick = { playlist -> onPlaylistClick?.invoke(playlist) }
            )
        }
    }
}

/**
 * Playlist tile showing the artwork, the name and at most one caption line.
 */
@Composable
internal fun RoomPlaylistGridItem(playlist: Playlist, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clickable { onClick() }
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SmartPlaylistArtwork(
            playlist = playlist,
            size = 100.dp
        )

        Spacer(modifier = Modifier.height(8.dp))
        // orEmpty followed by ifEmpty maps both null and empty names to Unknown Playlist. A name
        // made only of spaces is kept as it is.
        Text(
            text = playlist.name.orEmpty().ifEmpty { "Unknown Playlist" },
            style = MaterialTheme.typography.bodySmall,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
        // The owner takes priority, and the song count shows only when there is no owner. For
        // example, 1 gives 1 song and 3 gives 3 songs, while 0 or a null count gives an empty
        // string and the caption line is omitted.
        val ownerText = if (!playlist.owner.isNullOrBlank()) {
            "by ${playlist.owner}"
        } else if (playlist.songCount != null) {
            val songCount = playlist.songCount
            if (songCount > 0) "$songCount song${if (songCount != 1) "s" else ""}" else ""
        } else ""
        if (ownerText.isNotBlank()) {
            Text(
                text = ownerText,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The flag is set before launching so the indicator shows at once. finally clears it whether the
 * load succeeds, throws or is cancelled, and errors are logged rather than propagated. A null room
 * name is passed on as an empty string.
 */
internal fun handleRefresh(room: Room, scope: CoroutineScope, isRefreshing: MutableState<Boolean>, roomContentViewModel: RoomContentModel) {
    Timber.d("Manual refresh triggered for room: ${room.name}")
    isRefreshing.value = true
    scope.launch {
        try {
            roomContentViewModel.loadRoomContent(room.id, room.name ?: "")
        } catch (e: Exception) {
            Timber.e(e, "Error refreshing room content")
        } finally {
            isRefreshing.value = false
        }
    }
}

/**
 * Unlike the grid tile, this row can show both an owner line and a song-count line, each only when
 * present. The text column takes weight 1 so long names ellipsize instead of overflowing the row.
 */
@Composable
internal fun PlaylistSelectorItem(playlist: Playlist, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 4.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = Icons.Default.PlaylistPlay, contentDescription = "Playlist", modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.primary)
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = playlist.name.orEmpty().ifEmpty { "Unknown Playlist" },
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                if (!playlist.owner.isNullOrBlank()) {
                    Text(
                        text = "by ${playlist.owner}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // Same pluralisation as the grid tile: 2 gives 2 songs, 1 gives 1 song, and zero
                // or null shows nothing.
                if (playlist.songCount != null) {
                    val songCount = playlist.songCount
                    if (songCount > 0) {
                        Text(
                            text = "$songCount song${if (songCount != 1) "s" else ""}",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        }
    }
}

