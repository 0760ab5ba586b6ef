package org.prirevia.ultrasonic.activity

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import org.prirevia.ultrasonic.ui.screens.RecentlyPlayedAlbumsScreen

/**
 * Body of the library_recently_played route: the recently played albums, and from one its tracks.
 */
@Composable
internal fun RecentlyPlayedAlbumsContent(navController: NavController) {
    RecentlyPlayedAlbumsScreen(
        onBackClick = { navController.popBackStack() },
        onAlbumClick = { album ->
            navController.navigate("album_tracks/${album.id}/${Uri.encode(album.title ?: album.name ?: "Unknown")}")
        }
    )
}
