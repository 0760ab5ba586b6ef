/*
 * Turns a per-track content-type function into an index-based one by looking up items[index].
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Track

class TrackItemsContentTypeByIndex(
    private val contentType: (Track) -> Any?,
    private val items: List<Track>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
