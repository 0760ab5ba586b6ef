/*
 * Draws the albums section header for a search result, with the album count in the title, so a
 * result holding four albums shows "Albums (4)".
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Album
import androidx.compose.runtime.Composable
import org.prirevia.ultrasonic.domain.SearchResult

class AlbumsHeaderItem(private val searchResult: SearchResult?) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope
    ) {
        // searchResult must be non-null here, or the !! throws NullPointerException.
        val albums = searchResult!!.albums
        SearchSectionHeader(
            title = "Albums (${albums.size})",
            icon = Icons.Default.Album
        )

    }
}
