/*
 * Draws one row of a lazy list of rooms, chosen by index, through RoomAlbumRow with the click
 * callbacks it was given. The row whose index equals draggedRoomIndexState's value is drawn above
 * the others on a translucent rounded background. Every other row gets z-index 0 and no
 * background.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.CoroutineScope
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel

internal class StarredRoomsListItemLambda(
    private val items: List<Room>,
    private val onRoomClick: (Room) -> Unit,
    private val onAlbumClick: (Album) -> Unit,
    private val onPlaylistClick: (Playlist) -> Unit,
    private val onStarClick: (Room) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val viewModel: RoomListModel,
    private val onNavigateToArtist: (String, String) -> Unit,
    private val draggedRoomIndexState: MutableState<Int?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or the lookup throws.
        val room = items[index]
        // A null state matches no index, so no row is shown as dragged.
        val isDragging = index == draggedRoomIndexState.value
        // The keys keep one handler across recompositions, and a new one is built only when the
        // scope or view model changes.
        val onRoomDragEnd = remember(coroutineScope, viewModel) {
            StarredRoomsListDragHandler(coroutineScope, viewModel)
        }
        val normalZIndex = 0f
        val draggedZIndex = 1f
        // With 1f against 0f for the rest, the dragged row draws over the rows it passes.
        val zIndex = if (isDragging) draggedZIndex else normalZIndex
        val zIndexModifier = Modifier.zIndex(zIndex)
        val backgroundModifier =
            if (isDragging) {
                val dragAlpha = 0.8f
                // The argument to copy is alpha, so the surface-variant colour is drawn at 80%
                // opacity.
                val dragColor = MaterialTheme.colorScheme.surfaceVariant.copy(dragAlpha)
                val shape = RoundedCornerShape(8.dp)
                Modifier.background(dragColor, shape)
            } else {
                Modifier
            }
        RoomAlbumRow(
            room = room,
            onRoomClick = onRoomClick,
            onAlbumClick = onAlbumClick,
            onPlaylistClick = onPlaylistClick,
            onStarClick = onStarClick,
            onRoomDragEnd = onRoomDragEnd,
            onNavigateToArtist = onNavigateToArtist,
            modifier = zIndexModifier.then(backgroundModifier),
        )
    }
}
