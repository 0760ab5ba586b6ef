/*
 * Reads the album at index, shows it, and passes that album to onNavigateToAlbum on click.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.prirevia.ultrasonic.domain.Album

@Composable
fun LazyItemScope.RecentAlbumItemContent(index: Int, items: List<Album>, onNavigateToAlbum: (Album) -> Unit) {
    val album = items[index]
    RecentAlbumItem(album, { onNavigateToAlbum(album) })
}
