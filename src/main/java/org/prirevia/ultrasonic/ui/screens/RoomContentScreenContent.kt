/*
 * Renders a room's content screen from state holders supplied at construction: a loading message,
 * an empty-room message, or a summary line above the content grid. Reading the State values inside
 * invoke makes Compose recompose when they change. Album clicks go to the navigation callback when
 * one is given, otherwise they start a coroutine in the given scope. While showPlaylistSelector is
 * true a selector dialog is shown, and choosing a playlist launches the add in that scope and
 * closes the dialog.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.domain.RoomContent
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.model.RoomContentModel

/**
 * Keeps state and callbacks as fields so the screen can be invoked with only the padding; the
 * caller owns showPlaylistSelector, and this class only ever sets it to false.
 */
class RoomContentScreenContent(
    private val coroutineScope: CoroutineScope,
    private val room: Room,
    private val roomContentModel: RoomContentModel,
    private val isLoading: State<Boolean>,
    private val roomContent: State<List<RoomContent>>,
    private val roomName: State<String>,
    private val onNavigateToAlbum: ((Album) -> Unit)?,
    private val playerModel: PlayerModel,
    private val onNavigateToPlaylist: ((Playlist) -> Unit)?,
    private val onNavigateToArtist: ((String, String) -> Unit)?,
    private val albums: State<List<Album>>,
    private val playlists: State<List<Playlist>>,
    private val showPlaylistSelector: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Use remember to memoize these lambda functions to prevent recreation
        val onAlbumClick: (Album) -> Unit = remember(onNavigateToAlbum, coroutineScope, playerModel) {
            { album: Album ->
                if (onNavigateToAlbum != null) {
                    onNavigateToAlbum(album)
                } else {
                    // With no navigation callback the click is handled in the scope; launch
                    // returns at once, so the UI is not held while handleAlbumClick runs.
                    coroutineScope.launch {
                        handleAlbumClick(album, playerModel)
                    }
                }
            }
        }

        // A null navigation callback makes playlist clicks do nothing, and the lambda is rebuilt
        // only when that callback changes.
        val onPlaylistClick: (Playlist) -> Unit = remember(onNavigateToPlaylist) {
            { playlist ->
                onNavigateToPlaylist?.invoke(playlist)
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Branches are checked in order, so the loading message appears only while there is
            // nothing to show; a reload with content already present keeps the grid visible
            // instead of blanking it.
            when {
                // Show loading indicator when loading AND content is empty
                isLoading.value && roomContent.value.isEmpty() -> {
                    LoadingState("Loading room content...")
                }
                // Reached only when loading has finished and there is no content.
                !isLoading.value && roomContent.value.isEmpty() -> {
                    EmptyRoomState(roomName.value)
                }
                else -> {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Content summary - calculate directly
                        if (roomContent.value.isNotEmpty()) {
                            // The counts come from the separate albums and playlists states rather
                            // than from roomContent.
                            val albumCount = albums.value.size
                            val playlistCount = playlists.value.size
                            // For example, 1 album and 3 playlists give "1 album • 3 playlists in
                            // this room"; every count except exactly 1 gets a plural "s", and a
                            // zero count drops its part and its separator.
                            val summary = buildString {
                                if (albumCount > 0) {
                                    append("$albumCount album${if (albumCount != 1) "s" else ""}")
                                }
                                if (playlistCount > 0) {
                                    // The separator is written only when an album part comes
                                    // before it.
                                    if (albumCount > 0) append(" • ")
                                    append("$playlistCount playlist${if (playlistCount != 1) "s" else ""}")
                                }
                                append(" in this room")
                            }

                            Text(
                                text = summary,
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                modifier = Modifier.padding(bottom = 16.dp)
                            )
                        }

                        // The grid gets the remembered click handlers, and the artist callback is
                        // passed through as is, possibly null.
                        RoomContentGrid(
                            list = roomContent.value,
                            roomId = room.id,
                            model = roomContentModel,
                            onAlbumClick = onAlbumClick,
                            onPlaylistClick = onPlaylistClick,
                            onArtistClick = onNavigateToArtist
                        )
                    }
                }
            }
        }

        // Playlist Selector Dialog
        if (showPlaylistSelector.value) {
            val onDismissDialog = remember {
                {
                    showPlaylistSelector.value = false
                }
            }

            // Selecting a playlist starts addPlaylistToRoom and then hides the dialog at once;
            // launch does not wait, so the dialog closes before the add has finished.
            val onPlaylistSelectedDialog = remember(coroutineScope, room, roomContentModel) {
                { playlist: Playlist ->
                    coroutineScope.launch {
                        addPlaylistToRoom(room, playlist, roomContentModel)
                    }
                    showPlaylistSelector.value = false
                }
            }

            RoomPlaylistSelectorDialog(
                onDismiss = onDismissDialog,
                onPlaylistSelected = onPlaylistSelectedDialog
            )
        }
    }
}
