/*
 * Wraps the add-album call as a no-argument function object usable as a click handler; each
 * invocation runs addAlbumToRoom with the stored arguments in the supplied scope.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel

internal class AddAlbumToRoomClick(
    private val scope: CoroutineScope,
    private val roomListModel: RoomListModel,
    private val room: Room,
    private val album: Album,
    private val onAlbumAdded: (Room) -> Unit,
    private val onDismiss: () -> Unit,
    private val isLoadingState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Returns at once, because the loading flag is set inside the launched coroutine rather
        // than before it.
        scope.launch {
            addAlbumToRoom(
                roomListModel,
                room,
                album,
                onAlbumAdded,
                onDismiss,
                isLoadingState
            )
        }
    }
}
