package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Track

/**
 * Function to generate keys for playlist items
 */
class ItemsIndexedKeyFunction(
        private val key: (Int, Track?) -> Any,
        private val items: List<Track?>
) : Function1<Int, Any> {
    /**
     * The index must be within items; an index out of range throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
