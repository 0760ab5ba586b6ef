/*
 * A graphics-layer block that shifts a row vertically by the current value of the shared drag
 * delta.
 */
package org.prirevia.ultrasonic.ui.screens

internal class DraggedItemTranslation(
    private val delta: androidx.compose.runtime.MutableFloatState
) : (androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: androidx.compose.ui.graphics.GraphicsLayerScope) {
        graphicsLayer.translationY = delta.floatValue
    }
}
