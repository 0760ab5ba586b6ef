/*
 * Supplies a graphicsLayer block that moves a list row vertically by a shared drag offset while a
 * drag is in progress.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class PlaylistDragTranslationLayer(
    private val isDragging: Boolean,
    private val currentDraggingItem: LazyListItemInfo?,
    private val delta: MutableFloatState
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Both conditions must hold; a drag flag with no dragged item still resets the offset to
        // zero.
        graphicsLayer.translationY = if (isDragging && currentDraggingItem != null) {
            // Read when the layer block runs rather than captured at construction, so each new
            // offset is picked up.
            delta.floatValue
        } else {
            0f
        }
    }
}
