/*
 * Renders one starred room as a header row over a horizontal strip of its albums and playlists,
 * and gets that strip from a per-room RoomContentModel built on the active server's meta database.
 * The model's LiveData is observed as Compose state. A LaunchedEffect keyed on the room refills
 * it, so the strip follows changes to the room value passed in. Dragging goes through
 * ReorderDragHandle, which gets the row's measured height and an offset state that the column
 * applies as a translation. When a drag ends, the number of places moved is handed, with the room,
 * to the starred-list drag handler.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.domain.RoomContent
import org.prirevia.ultrasonic.model.RoomContentModel
import org.prirevia.ultrasonic.model.RoomContentModelFactory
import org.prirevia.ultrasonic.ui.components.ArtistClickableText
import org.prirevia.ultrasonic.ui.components.SmartPlaylistArtwork

/**
 * A starred room: its name with the star and a drag handle, and below it a row of the albums and
 * playlists it holds, in the room's order. Dragging the handle moves the room in the starred list.
 */
@Composable
internal fun RoomAlbumRow(
    room: Room,
    onRoomClick: (Room) -> Unit,
    onAlbumClick: (Album) -> Unit,
    onPlaylistClick: (Playlist) -> Unit,
    onStarClick: (Room) -> Unit,
    onRoomDragEnd: StarredRoomsListDragHandler,
    onNavigateToArtist: (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Looked up once from the Koin root scope and kept across recompositions; it is used inside
    // the model factory and is also passed to the model itself.
    val provider = remember { GlobalContext.get().get<ActiveServerProvider>() }
    // One content model per starred room, on the meta database of the active server
    val roomContentModel: RoomContentModel = viewModel(key = "starred_room_${room.id}") {
        // This initializer runs only when the view model store has no model under this key, so the
        // database is the one that was active when this room's model was first created.
        val currentMetaDatabase = provider.getActiveMetaDatabase()
        RoomContentModelFactory(
            currentMetaDatabase.roomDao(),
            currentMetaDatabase.roomAlbumDao(),
            currentMetaDatabase.roomPlaylistDao(),
            currentMetaDatabase.albumDao(),
            provider
        ).create(RoomContentModel::class.java)
    }
    // Until the model's LiveData emits, the list is empty and the LazyRow draws no items.
    val roomContent by roomContentModel.roomContent.observeAsState(emptyList())
    // Reloaded whenever the room row changes, e.g. when its counts change after an add
    LaunchedEffect(room) {
        // A room with a null name is loaded under an empty string.
        roomContentModel.loadRoomContent(room.id, room.name ?: "")
    }
    // Height of the whole column as last measured, including its vertical padding because
    // onSizeChanged comes before padding in the chain; it is zero until the first layout.
    val rowHeight = remember { mutableIntStateOf(0) }
    // Shared with the drag handle; because it is read inside graphicsLayer, a change moves the
    // drawn row in the layer step without recomposing it or shifting the rows around it.
    val dragOffset = remember { mutableFloatStateOf(0f) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { rowHeight.intValue = it.height }
            .graphicsLayer { translationY = dragOffset.floatValue }
            .padding(vertical = 4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // No start action here, unlike the group rows; only the final place count matters, and
            // it is passed with this room to onRoomDragEnd.
            ReorderDragHandle(
                rowHeight = rowHeight.intValue,
                dragOffset = dragOffset,
                onDragStart = {},
                onDragEnd = { places -> onRoomDragEnd(room, places) }
            )
            Text(
                text = room.name ?: "Unknown Room",
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(1f)
                    .clickable { onRoomClick(room) }
                    .padding(vertical = 8.dp)
            )
            // Always a filled star, since this row stands for a starred room; the click is only
            // forwarded, and the caller decides what starring does.
            IconButton(onClick = { onStarClick(room) }) {
                Icon(
                    imageVector = Icons.Default.Star,
                    contentDescription = "Unstar ${room.name}",
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Items are identified by position only, with no key; each is a fixed 96 dp column, so
            // long labels wrap to at most two lines and then ellipsize.
            items(roomContent.size) { index ->
                when (val content = roomContent[index]) {
                    is RoomContent.AlbumContent -> Column(
                        modifier = Modifier
                            .width(96.dp)
                            .clickable { onAlbumClick(content.album) }
                    ) {
                        // Albums get no artwork in this strip; the label falls back from title to
                        // name to a fixed text.
                        Text(
                            text = content.album.title ?: content.album.name ?: "Unknown Album",
                            style = MaterialTheme.typography.bodySmall,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        ArtistClickableText(
                            artistName = content.album.artist,
                            artistId = content.album.artistId,
                            onArtistClick = onNavigateToArtist
                        )
                    }
                    is RoomContent.PlaylistContent -> Column(
                        modifier = Modifier
                            .width(96.dp)
                            .clickable { onPlaylistClick(content.playlist) }
                    ) {
                        // Playlists get a 72 dp artwork above their name, inside the same 96 dp
                        // column.
                        SmartPlaylistArtwork(playlist = content.playlist, size = 72.dp)
                        Text(
                            text = content.playlist.name ?: "Unknown Playlist",
                            style = MaterialTheme.typography.bodySmall,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
    }
}
