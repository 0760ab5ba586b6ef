/*
 * Adapts an (index, track) key function into one that takes only the index and looks up the track
 * itself.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Track

internal class IndexedItemKey(
    private val key: (Int, Track) -> Any,
    private val items: List<Track>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
