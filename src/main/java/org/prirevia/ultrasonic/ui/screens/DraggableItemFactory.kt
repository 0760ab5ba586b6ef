/*
 * Turns a list position into a DraggableItem marker; reading items[index] first makes an
 * out-of-range index throw.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Track

internal class DraggableItemFactory(
    private val items: List<Track>
) : (Int) -> DraggableItem {
    override fun invoke(index: Int): DraggableItem {
        items[index]
        return DraggableItem(index)
    }
}
