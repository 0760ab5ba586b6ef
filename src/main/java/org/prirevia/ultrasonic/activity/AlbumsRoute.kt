package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Artist
import org.prirevia.ultrasonic.ui.screens.AlbumsScreen
import timber.log.Timber

/**
 * Albums navigation route for Jetpack Navigation Compose.
 */
class AlbumsRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Missing arguments fall back to an empty id and a placeholder name, so the screen still
        // renders.
        val artistId = backStackEntry.arguments?.getString("artistId") ?: ""
        val artistName = backStackEntry.arguments?.getString("artistName") ?: "Unknown Artist"
        
        val artist = Artist(
            id = artistId,
            name = artistName,
        )
        
        AlbumsScreen(
            artist = artist,
            onBackClick = { navController.popBackStack() },
            onAlbumClick = { album -> onAlbumClick(navController, album) }
        )
    }
    
    private fun onAlbumClick(navController: NavHostController, album: Album) {
        Timber.d("Navigating to album tracks: ${album.title}")
        // Prefers title, then name, then a placeholder, and URL-encodes it with UTF-8 so it stays
        // one path segment, e.g. "A/B C" becomes "A%2FB+C". AlbumTracksRoute decodes it.
        val encodedTitle = URLEncoder.encode(album.title ?: album.name ?: "Unknown", StandardCharsets.UTF_8.toString())
        navController.navigate("album_tracks/${album.id}/$encodedTitle")
    }
}
