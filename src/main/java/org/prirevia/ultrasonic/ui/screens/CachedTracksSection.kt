/*
 * Renders the header of the cached songs list: a section titled with the current track count, plus
 * one status line chosen from the loading flag and the list. Both values come from caller-owned
 * MutableState holders, so whoever loads the tracks drives this view by writing to them.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Cached tracks section for DownloadsSettingsScreen
 */
class CachedTracksSection(
    private val cachedTracks: MutableState<List<org.prirevia.ultrasonic.domain.Track>>,
    private val isLoadingCachedTracks: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) =
        with(scope) {
            val tracks by cachedTracks
            val loading by isLoadingCachedTracks
            // The title reads tracks.size even while loading, so it shows whatever list the holder
            // has at that moment, giving (0) when the list is empty.
            SettingsSection(
                title = "Cached Songs (${tracks.size})",
                icon = Icons.Default.MusicNote
            ) {
                // Order matters here. Loading is checked first, so a non-empty list still shows
                // the loading message while the flag is set, and the empty message appears only
                // once loading is false.
                when {
                    loading ->
                        Text(
                            text = "Loading cached tracks...",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(16.dp)
                        )

                    tracks.isEmpty() ->
                        Text(
                            text = "No cached tracks found",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(16.dp)
                        )

                    else -> {
                        // This branch adds only a caption, and no track rows are composed in this
                        // section.
                        Text(
                            text = "Showing all tracks available offline",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(bottom = 8.dp)
                        )
                    }
                }
            }
        }
}
