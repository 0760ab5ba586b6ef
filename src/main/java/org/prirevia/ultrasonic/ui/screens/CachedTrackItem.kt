package org.prirevia.ultrasonic.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.OfflinePin
import androidx.compose.runtime.Composable
import org.prirevia.ultrasonic.domain.Track

/**
 * A track kept on disk, in the list of cached songs: title, then artist and album.
 */
@Composable
fun CachedTrackItem(track: Track) {
    DownloadsSettingsTrackRow(track, Icons.Default.OfflinePin)
}
