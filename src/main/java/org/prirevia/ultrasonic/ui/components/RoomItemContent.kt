/*
 * Renders one row of a lazy room list by index. It reads the shared loading flag, reuses or builds
 * a click handler for that room and album, and passes both to RoomItem, so every row gets the same
 * loading value.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel

internal class RoomItemContent(
    private val items: List<Room>,
    private val scope: CoroutineScope,
    private val roomListModel: RoomListModel,
    private val album: Album,
    private val onAlbumAdded: (Room) -> Unit,
    private val onDismiss: () -> Unit,
    private val isLoadingState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val room = items[index]
        // Reading value here makes the row recompose when the flag changes.
        val isLoading = isLoadingState.value

        // isLoadingState is not a key, so swapping in another MutableState keeps the old handler.
        val itemClick = remember(
            scope,
            roomListModel,
            room,
            album,
            onAlbumAdded,
            onDismiss
        ) {
            AddAlbumToRoomClick(
                scope,
                roomListModel,
                room,
                album,
                onAlbumAdded,
                onDismiss,
                isLoadingState
            )
        }

        RoomItem(
            room,
            isLoading,
            itemClick
        )
    }
}
