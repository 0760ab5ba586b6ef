/*
 * Draws the songs section header for a search result, with the song count in the title, so a
 * result holding seven songs shows "Songs (7)".
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.runtime.Composable
import org.prirevia.ultrasonic.domain.SearchResult

class SongsHeaderItem(private val searchResult: SearchResult?) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope
    ) {
        // searchResult must be non-null here, or the !! throws NullPointerException.
        val songs = searchResult!!.songs
        SearchSectionHeader(
            title = "Songs (${songs.size})",
            icon = Icons.Default.MusicNote
        )
    }
}
