package org.prirevia.ultrasonic.activity

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import org.prirevia.ultrasonic.ui.screens.AllAlbumsScreen

/**
 * Body of the library_albums route: all albums, and from one its tracks.
 */
@Composable
internal fun AlbumsContent(navController: NavController) {
    AllAlbumsScreen(
        onBackClick = { navController.popBackStack() },
        onAlbumClick = { album ->
            navController.navigate("album_tracks/${album.id}/${Uri.encode(album.title ?: album.name ?: "Unknown")}")
        }
    )
}
