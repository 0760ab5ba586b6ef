/*
 * Renders one room grid cell, either an album or a playlist, inside a reorderable lazy grid so it
 * can be long-press dragged. A key derived from the content identifies the cell to the reorder
 * state. The Box carries the drag handle, and the inner branch picks the matching card and binds
 * the click callbacks to that exact item.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.RoomContent
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

@Composable
internal fun LazyGridItemScope.RoomContentGridItem(
    content: RoomContent,
    reorderableLazyGridState: ReorderableLazyGridState,
    haptic: HapticFeedback,
    onAlbumClick: (Album) -> Unit,
    onNavigateToArtist: ((String, String) -> Unit)?,
    onPlaylistClick: (Playlist) -> Unit
)
{
    // Stable key used by the reorderable grid to track the item while dragging
    val key = when (content) {
        is RoomContent.AlbumContent ->
            "album_${content.album.id}_${content.album.serverId}"
        is RoomContent.PlaylistContent ->
            "playlist_${content.playlist.id}"
    }

    ReorderableItem(reorderableLazyGridState, key) {
        // Haptic feedback fires twice per drag: once when the long press starts it and again when
        // the drop ends it.
        Box(
            modifier = Modifier.longPressDraggableHandle(
                onDragStarted = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                },
                onDragStopped = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            )
        ) {
            // Each click lambda captures this cell's own album or playlist, so the callback
            // receives the concrete domain object. onNavigateToArtist is passed through unchanged
            // and may be null.
            when (content) {
                is RoomContent.AlbumContent -> RoomAlbumGridItem(
                    content.album,
                    { onAlbumClick(content.album) },
                    onNavigateToArtist
                )
                is RoomContent.PlaylistContent -> RoomPlaylistGridItem(
                    content.playlist,
                    { onPlaylistClick(content.playlist) }
                )
            }
        }
    }
}
