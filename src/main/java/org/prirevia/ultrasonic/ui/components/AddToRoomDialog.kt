/*
 * Builds a Material alert dialog whose rows come from the live room list of a RoomListModel
 * fetched from Koin's global context. The composable gathers the shared pieces: the rooms, a
 * coroutine scope, one loading flag and a success callback. It hands them to RoomItemContent,
 * which builds what each lazy row shows, while RoomItemKey keys the rows by room id. The loading
 * flag is a single MutableState object, and the same object reaches every row's content. Cancel
 * and a tap outside both call onDismiss.
 */
package org.prirevia.ultrasonic.ui.components

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel

/**
 * The room picker for an album: tapping a room adds the album to it, says so and closes the
 * dialog. The rooms are read again when it opens.
 */
@Composable
fun AddToRoomDialog(
    album: Album,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // remember does the Koin lookup once for the life of this composition rather than on every
    // recomposition.
    val roomListModel = remember { GlobalContext.get().get<RoomListModel>() }
    // If the LiveData has no value yet, this starts as an empty list, so the LazyColumn first
    // shows no rows.
    val rooms by roomListModel.list.observeAsState(emptyList())
    val scope = rememberCoroutineScope()
    // The MutableState itself is kept, not its value, so the row code it is passed to can set it
    // and this composable sees the change.
    val isLoadingState = remember { mutableStateOf(false) }
    // Keyed on album, so a different album gets a fresh callback with its own name. The toast's
    // album name falls back from title to name to an empty string.
    val onAlbumAdded: (Room) -> Unit = remember(album) {
        { room ->
            val albumName = album.title ?: album.name ?: ""
            // Posted to the main thread, where a toast must be shown
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, context.getString(R.string.add_to_room_success, albumName, room.name), Toast.LENGTH_SHORT).show()
            }
        }
    }

    // The Unit key runs the load once when the dialog enters composition, not on recomposition.
    // Until it finishes, the rows show whatever the model already holds.
    LaunchedEffect(Unit) {
        loadRooms(roomListModel)
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.add_to_room_title)) },
        text = {
            Column {
                Text(
                    text = stringResource(R.string.add_to_room_select),
                    style = MaterialTheme.typography.bodyMedium
                )
                // Built on each recomposition of the text slot and then called once per index
                // below. It also receives onDismiss, which it passes on for closing the dialog.
                val itemContent = RoomItemContent(rooms, scope, roomListModel, album, onAlbumAdded, onDismiss, isLoadingState)
                LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                    // count, key and contentType are all derived from the same rooms list, so they
                    // stay in step. Keying by id keeps each row's state with its room when the
                    // list changes.
                    items(
                        count = rooms.size,
                        key = RoomItemKey({ it.id }, rooms),
                        contentType = RoomItemContentType(RoomItemsNoContentType, rooms)
                    ) { index ->
                        itemContent(this, index)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.common_cancel))
            }
        }
    )
}
