/*
 * Draws one starred album as an 80dp square tile in a lazy list, with the cover image filling the
 * tile and a one-line caption over its bottom edge. Tapping the tile passes the album to
 * onAlbumClick. The cover is loaded from a content URI when the album has both cover art and an
 * art key, and from a placeholder drawable otherwise.
 */
package org.prirevia.ultrasonic.fragment

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.util.FileUtil

@Composable
fun LazyItemScope.StarredRoomItemContent(
    items: List<Album>,
    index: Int,
    onAlbumClick: (Album) -> Unit
) {
    val album: Album = items[index]
    // Order matters here: size fixes the tile at 80dp, the end padding then sits inside that box,
    // and clip and clickable act on the padded area, so the rounded corners and the touch area
    // leave out the 4dp gap.
    val modifier: Modifier = Modifier
        .size(80.dp)
        .padding(end = 4.dp)
        .clip(RoundedCornerShape(4.dp))
        .clickable(onClick = remember(onAlbumClick, album) { { onAlbumClick(album) } })
    Box(modifier = modifier) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(
                    album.coverArt?.let {
                        val key: String? = FileUtil.getAlbumArtKey(album, false)
                        // Read into a local so that the null check below applies to the exact
                        // value placed in the URI.
                        val coverArt: String? = album.coverArt
                        if (key != null && coverArt != null) {
                            // Cover art is served through the app's album art content provider
                            Uri.parse(
                                "content://" + LocalContext.current.packageName +
                                    ".provider.AlbumArtContentProvider/" + coverArt + "|" + key
                            )
                        } else {
                            R.drawable.unknown_album
                        }
                    } ?: R.drawable.unknown_album
                )
                .crossfade(true)
                .build(),
            contentDescription = album.name,
            modifier = Modifier.fillMaxSize()
        )
        // The band is aligned to the tile's bottom edge, spans its full width, and puts white text
        // on 50% black.
        val captionModifier: Modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .background(Color.Black.copy(alpha = 0.5F))
            .padding(4.dp)
        Box(modifier = captionModifier) {
            // Falls back from name to title and then to an empty string, so an album with neither
            // still gets an empty caption band.
            val name: String = album.name ?: (album.title ?: "")
            Text(
                text = name,
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
