/*
 * Holds a list of tracks and, given an index, renders the track at that position through
 * CachedTrackItem, so the index must be within the list's bounds.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.prirevia.ultrasonic.domain.Track

class TrackItemContent(
    private val items: List<Track>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val track = items[index]
        CachedTrackItem(track)
    }
}
