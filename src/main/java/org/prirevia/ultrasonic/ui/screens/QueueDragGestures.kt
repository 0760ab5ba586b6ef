/*
 * Implements long-press drag reordering for a lazy list of queue rows. After a long press,
 * onLongPressStart picks the touched visible row if its contentType is a DraggableItem, and
 * onDragChange then runs for each movement. The two functions and the end and cancel callbacks
 * share three states: the dragged row's layout info, its index, and delta. Delta is the vertical
 * distance the row has moved away from its current layout offset. Ending or cancelling a drag
 * resets all three states, so the next long press starts clean.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Detects drag gestures for queue items after a long press.
 */
internal suspend fun PointerInputScope.detectQueueDragGestures(
    listState: LazyListState,
    hapticFeedback: androidx.compose.ui.hapticfeedback.HapticFeedback,
    draggingItem: MutableState<androidx.compose.foundation.lazy.LazyListItemInfo?>,
    draggingItemIndex: MutableState<Int?>,
    delta: androidx.compose.runtime.MutableFloatState,
    onMove: (Int, Int) -> Boolean
) {
    detectDragGesturesAfterLongPress(
        onDragStart = { offset ->
            onLongPressStart(listState, hapticFeedback, draggingItem, draggingItemIndex, offset)
        },
        onDragEnd = {
            draggingItem.value = null
            draggingItemIndex.value = null
            delta.floatValue = 0f
        },
        onDragCancel = {
            draggingItem.value = null
            draggingItemIndex.value = null
            delta.floatValue = 0f
        },
        onDrag = { change, offset ->
            onDragChange(listState, onMove, delta, draggingItemIndex, draggingItem, change, offset)
        }
    )
}

/**
 * Handle long press start to initialize drag.
 */
private fun onLongPressStart(
    state: LazyListState,
    feedback: androidx.compose.ui.hapticfeedback.HapticFeedback,
    draggingItem: MutableState<androidx.compose.foundation.lazy.LazyListItemInfo?>,
    draggingItemIndex: MutableState<Int?>,
    offset: androidx.compose.ui.geometry.Offset
) {
    // The touch y is tested against each visible row's range from offset to offset + size;
    // neighbouring rows share an edge, so the first match wins.
    state.layoutInfo.visibleItemsInfo
        .firstOrNull { item -> offset.y.toInt() in item.offset..(item.offset + item.size) }
        ?.also { info ->
            val contentType = info.contentType
            // Only rows tagged with a DraggableItem content type start a drag; otherwise both
            // states stay null and onDragChange returns early.
            if (contentType is DraggableItem) {
                draggingItem.value = info
                draggingItemIndex.value = contentType.index
                feedback.performHapticFeedback(androidx.compose.ui.hapticfeedback.HapticFeedbackType.LongPress)
            }
        }
}

/**
 * Handle drag change events.
 */
private fun onDragChange(
    state: LazyListState,
    onMove: (Int, Int) -> Boolean,
    delta: androidx.compose.runtime.MutableFloatState,
    draggingItemIndex: MutableState<Int?>,
    draggingItem: MutableState<androidx.compose.foundation.lazy.LazyListItemInfo?>,
    change: androidx.compose.ui.input.pointer.PointerInputChange,
    offset: androidx.compose.ui.geometry.Offset
) {
    // The event is consumed and delta is accumulated before the null checks, so delta grows even
    // when no row is being dragged.
    change.consume()
    delta.floatValue = delta.floatValue + offset.y

    val currentIndex = draggingItemIndex.value ?: return
    val currentItem = draggingItem.value ?: return

    // The dragged row's on-screen span is its layout span shifted by delta; for example, offset
    // 200, size 100 and delta 70 give 270 to 370, with the middle at 320.
    val startOffset = currentItem.offset + delta.floatValue
    val endOffset = currentItem.offset + currentItem.size + delta.floatValue
    val middleOffset = startOffset + (endOffset - startOffset) / 2

    // Picks the visible row that contains that midpoint, skipping the dragged row itself and any
    // row that is not draggable.
    state.layoutInfo.visibleItemsInfo
        .firstOrNull { item -> middleOffset.toInt() in item.offset..(item.offset + item.size) && currentItem.index != item.index && item.contentType is DraggableItem }
        ?.also { toItem ->
            val newIndex = (toItem.contentType as DraggableItem).index
            // The tracked index and row switch to the target whatever onMove returns.
            onMove(currentIndex, newIndex)
            draggingItemIndex.value = newIndex
            draggingItem.value = toItem
            // Rebases delta onto the target row's layout offset so the row stays under the finger;
            // with a target at offset 300, delta becomes 70 + (200 - 300) = -30, which puts the
            // start back at 270.
            delta.floatValue = delta.floatValue + (currentItem.offset - toItem.offset)
        }
}
