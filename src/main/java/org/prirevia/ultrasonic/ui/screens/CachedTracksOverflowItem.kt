/*
 * Shows a one-line note for cached tracks beyond the shown count. It subtracts SHOWN_CACHED_TRACKS
 * from the size of the shared cachedTracks list and prints the remainder.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Cached tracks overflow item for DownloadsSettingsScreen
 */
class CachedTracksOverflowItem(
    private val cachedTracks: MutableState<List<org.prirevia.ultrasonic.domain.Track>>
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) =
        with(scope) {
            // Reading through the delegate ties this item to the holder, so assigning a new list
            // recomposes the count.
            val tracks by cachedTracks
            // The figure is the list size minus SHOWN_CACHED_TRACKS (20). With 35 tracks it reads "... and 15 more
            // cached tracks".
            Text(
                text = "... and ${tracks.size - SHOWN_CACHED_TRACKS} more cached tracks",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(16.dp)
            )
        }
}
