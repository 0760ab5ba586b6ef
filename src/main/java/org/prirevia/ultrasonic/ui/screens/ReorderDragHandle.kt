package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * The handle of a row that is dragged up or down to reorder a list. While dragging, dragOffset
 * holds the distance moved, for the row to follow the finger. On release onDragEnd gets the
 * number of rows moved: half a row or more counts as one.
 */
@Composable
internal fun ReorderDragHandle(
    rowHeight: Int,
    dragOffset: MutableFloatState,
    onDragStart: () -> Unit,
    onDragEnd: (Int) -> Unit
) {
    // The gesture runs across recompositions, so it reads the latest values through these
    val currentRowHeight by rememberUpdatedState(rowHeight)
    val currentOnDragStart by rememberUpdatedState(onDragStart)
    val currentOnDragEnd by rememberUpdatedState(onDragEnd)
    Icon(
        imageVector = Icons.Default.DragHandle,
        contentDescription = "Drag to reorder",
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier
            .padding(8.dp)
            .pointerInput(Unit) {
                detectVerticalDragGestures(
                    onDragStart = { currentOnDragStart() },
                    onDragEnd = {
                        val places = if (currentRowHeight > 0) (dragOffset.floatValue / currentRowHeight).roundToInt() else 0
                        dragOffset.floatValue = 0f
                        currentOnDragEnd(places)
                    },
                    onDragCancel = {
                        dragOffset.floatValue = 0f
                        currentOnDragEnd(0)
                    },
                    onVerticalDrag = { change, dragAmount ->
                        change.consume()
                        dragOffset.floatValue += dragAmount
                    }
                )
            }
    )
}
