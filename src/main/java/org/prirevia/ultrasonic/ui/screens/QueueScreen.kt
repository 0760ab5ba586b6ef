/*
 * Shows and edits the player's queue. QueueScreen collects the queue, the current track and the
 * playing flag from PlayerModel as state and draws one QueueItemCard per entry. A drag gesture on
 * the whole list calls onMove for each swap, and onMove forwards the move to moveTrackInQueue
 * right away. Edit mode and the set of selected row keys are local state, and the edit toggle
 * clears the selection. The row buttons are built from small action objects that receive the
 * track, index, model and haptic feedback.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel

/**
 * The whole play queue: one row per entry, with remove, move up and move down, and drag after a
 * long press to reorder. In edit mode a tap selects rows.
 *
 * @param playerModel The PlayerModel whose queue is shown and changed
 * @param onBackClick Called by the back arrow
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QueueScreen(
    playerModel: PlayerModel,
    onBackClick: () -> Unit
) {
    // Each emission of these flows recomposes the screen; the title count and every row follow the
    // player's state.
    val playlist = playerModel.playlist.collectAsState()
    val currentTrack = playerModel.currentTrack.collectAsState()
    val isPlaying = playerModel.isPlaying.collectAsState()
    val listState = rememberLazyListState()
    val hapticFeedback = LocalHapticFeedback.current
    val draggingItem = remember { mutableStateOf<LazyListItemInfo?>(null) }
    val draggingItemIndex = remember { mutableStateOf<Int?>(null) }
    val delta = remember { mutableFloatStateOf(0f) }
    // Holds "id_serverId" strings. The set is replaced, not changed in place, so every change is a
    // new value that triggers recomposition.
    val selectedTracks = remember { mutableStateOf(emptySet<String>()) }
    val isEditMode = remember { mutableStateOf(false) }
    // Unlike a local copy, every swap during a drag reaches the player's queue at once. The lambda
    // always returns true.
    val onMove: (Int, Int) -> Boolean = { from, to ->
        playerModel.moveTrackInQueue(from, to)
        true
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Queue (${playlist.value.size})") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = {
                        isEditMode.value = !isEditMode.value
                        selectedTracks.value = emptySet()
                    }) {
                        // The Close icon shows in edit mode, and the Edit icon shows otherwise.
                        Icon(
                            if (isEditMode.value) Icons.Filled.Close else Icons.Filled.Edit,
                            contentDescription = if (isEditMode.value) "Done" else "Edit"
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        // Padding is applied after fillMaxSize, so the list fills the area left inside the
        // scaffold insets.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .pointerInput(listState) {
                    // pointerInput is keyed only on listState, so the drag gesture stays installed
                    // whether or not edit mode is on.
                    detectQueueDragGestures(listState, hapticFeedback, draggingItem, draggingItemIndex, delta, onMove)
                },
            state = listState,
            // While a row is dragged the list does not scroll, which would take the drag's moves
            userScrollEnabled = draggingItem.value == null,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A single snapshot of the queue is used for the count, the keys and the row lookups
            // in this pass, so they always agree.
            val items = playlist.value
            // A key such as "7_s1_0" joins id, serverId and position, so equal ids from different
            // servers, or repeated entries, still get distinct keys.
            items(
                count = items.size,
                key = IndexedItemKey({ index, track -> "${track.id}_${track.serverId}_$index" }, items),
                // Rows are draggable: the drag gestures start and swap only on DraggableItem rows
                contentType = DraggableItemFactory(items)
            ) { index ->
                val track = items[index]
                // Rows are matched to the current track by id alone; when there is no current
                // track, no row is marked.
                val isCurrentTrack = track.id == currentTrack.value?.id
                // Selection is keyed on id plus serverId, so tracks with equal ids from different
                // servers stay separate.
                val trackKey = "${track.id}_${track.serverId}"
                val isSelected = selectedTracks.value.contains(trackKey)
                // Only the row whose index equals the index held by the drag gesture is drawn as
                // dragged.
                val isBeingDragged = draggingItemIndex.value == index
                // isPlaying is passed as true only on the current row, so the ▶ marker appears
                // there and nowhere else.
                QueueItemCard(
                    track = track,
                    index = index,
                    isCurrentTrack = isCurrentTrack,
                    isEditMode = isEditMode.value,
                    isSelected = isSelected,
                    isPlaying = isPlaying.value && isCurrentTrack,
                    isDragging = isBeingDragged,
                    onSelectClick = TrackClickHandler(isSelected, trackKey, playerModel, track, isEditMode, selectedTracks),
                    onQueueClick = RemoveFromQueueAction(playerModel, track, hapticFeedback),
                    onQueueLongPress = MoveTrackUpAction(index, playerModel, hapticFeedback),
                    onQueueDrop = MoveTrackDownAction(index, playerModel, hapticFeedback, playlist),
                    // The dragged row is drawn above its neighbours and follows the finger
                    modifier = if (isBeingDragged) {
                        // zIndex(1f) draws the row over its siblings. The translation is built
                        // from delta, the offset the drag gesture updates.
                        Modifier.zIndex(1f).graphicsLayer(DraggedItemTranslation(delta))
                    } else {
                        Modifier
                    }
                )
            }

            // Show empty state if no items
            if (items.isEmpty()) {
                // The message is added as a list item, so it scrolls with the list and appears
                // only when the queue has no entries.
                item {
                    Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                        Text(
                            text = "The queue is empty",
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
        }
    }
}

/**
 * One queue row: position, title and artist, with move up, move down and remove buttons; a
 * checkbox in edit mode.
 *
 * @param onSelectClick Tap on the row
 * @param onQueueClick Removes the track from the queue
 * @param onQueueLongPress Moves the track one place up
 * @param onQueueDrop Moves the track one place down
 */
@Composable
internal fun QueueItemCard(
    track: Track,
    index: Int,
    isCurrentTrack: Boolean,
    isEditMode: Boolean,
    isSelected: Boolean,
    isPlaying: Boolean,
    isDragging: Boolean,
    onSelectClick: () -> Unit,
    onQueueClick: () -> Unit,
    onQueueLongPress: () -> Unit,
    onQueueDrop: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A tap anywhere on the card calls the same handler as the checkbox.
    Card(
        onClick = onSelectClick,
        modifier = modifier.fillMaxWidth(),
        colors = if (isCurrentTrack) {
            // The current track is marked by the secondary container color; every other row uses
            // the default card colors.
            CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
        } else {
            CardDefaults.cardColors()
        },
        elevation = CardDefaults.cardElevation(defaultElevation = if (isDragging) 8.dp else 1.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isEditMode) {
                // The new checked value is ignored and onSelectClick runs instead, so the toggle
                // logic stays in one handler and the box always reflects isSelected.
                Checkbox(checked = isSelected, onCheckedChange = { onSelectClick() })
            }
            // Positions are shown one-based: index 0 reads "1". The playing row shows ▶ instead of
            // its number.
            Text(
                text = if (isPlaying) "▶" else "${index + 1}",
                modifier = Modifier.width(28.dp),
                color = if (isCurrentTrack) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // weight(1f) lets the texts fill the width between the number and the buttons, so long
            // titles are cut with an ellipsis.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = track.title ?: "Unknown Title",
                    fontWeight = if (isCurrentTrack) FontWeight.SemiBold else FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = track.artist ?: "Unknown Artist",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // This button runs onQueueLongPress, the action that moves the track one place up.
            IconButton(onClick = onQueueLongPress) {
                Icon(Icons.Filled.KeyboardArrowUp, contentDescription = "Move up")
            }
            // This button runs onQueueDrop, the action that moves the track one place down.
            IconButton(onClick = onQueueDrop) {
                Icon(Icons.Filled.KeyboardArrowDown, contentDescription = "Move down")
            }
            // This button runs onQueueClick, the action that removes the track.
            IconButton(onClick = onQueueClick) {
                Icon(Icons.Filled.Close, contentDescription = "Remove")
            }
        }
    }
}
