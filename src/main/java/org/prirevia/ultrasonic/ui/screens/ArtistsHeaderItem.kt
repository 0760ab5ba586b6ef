/*
 * Draws the artists section header for a search result, with the artist count in the title, so a
 * result holding two artists shows "Artists (2)".
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import org.prirevia.ultrasonic.domain.SearchResult

class ArtistsHeaderItem(private val searchResult: SearchResult?) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope
    ) {
        // searchResult must be non-null here, or the !! throws NullPointerException.
        val artists = searchResult!!.artists
        SearchSectionHeader(
            title = "Artists (${artists.size})",
            icon = Icons.Default.Person
        )

    }
}
