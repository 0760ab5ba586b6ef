/*
 * Renders the album at a lazy list index as a cover item, holding the list and click callbacks in
 * a class instance in place of a lambda.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.prirevia.ultrasonic.domain.Album

/**
 * Proxy for content lambda.
 */
class AlbumItemContent(
    private val items: List<Any>,
    private val onAlbumClick: ((Album) -> Unit)?,
    private val onNavigateToArtist: (String, String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the element is not an Album; a null onAlbumClick makes taps
        // do nothing.
        val album = items[index] as Album
        AlbumCoverItem(
            album = album,
            onClick = { onAlbumClick?.invoke(album) },
            onArtistClick = onNavigateToArtist
        )
    }
}
