package org.prirevia.ultrasonic.activity

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import android.net.Uri
import org.prirevia.ultrasonic.model.AlbumListModel
import org.prirevia.ultrasonic.ui.screens.ComposeNumberNineScreen
import timber.log.Timber

/**
 * Body of the start route: nine random albums. A tap on an album opens its tracks, a tap on an
 * artist that artist's albums.
 */
@Composable
fun NumberNineContent(
    albumListModel: AlbumListModel?,
    navController: NavController
) {
    ComposeNumberNineScreen(
        model = albumListModel,
        onAlbumSelected = { album ->
            Timber.d("Navigating to album tracks: ${album.title}")
            // Encoded, so a slash in the title cannot split the route; Navigation decodes it
            val albumTitle = Uri.encode(album.title ?: album.name ?: "Unknown")
            navController.navigate("album_tracks/${album.id}/$albumTitle")
        },
        onArtistClick = { artistId, artistName ->
            Timber.d("Navigating to artist albums: $artistName")
            navController.navigate("artist_albums/$artistId/${Uri.encode(artistName)}")
        }
    )
}
