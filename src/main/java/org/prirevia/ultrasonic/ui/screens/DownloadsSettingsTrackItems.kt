package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.prirevia.ultrasonic.domain.Track

class DownloadsSettingsTrackItems(private val items: List<Track>) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // index must lie within items; the track there is drawn as a DownloadItem.
        val item = items[index]
        DownloadItem(item)
    }
}
