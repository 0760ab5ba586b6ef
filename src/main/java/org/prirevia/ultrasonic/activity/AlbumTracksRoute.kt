package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.ui.screens.AlbumTracksScreen
import timber.log.Timber

/**
 * Album Tracks navigation route for Jetpack Navigation Compose.
 */
class AlbumTracksRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing id becomes an empty string rather than null.
        val albumId = backStackEntry.arguments?.getString("albumId") ?: ""
        val encodedAlbumTitle = backStackEntry.arguments?.getString("albumTitle") ?: "Unknown Album"
        // Reverses the encoding from AlbumsRoute, e.g. "A%2FB+C" becomes "A/B C". The "Unknown
        // Album" fallback contains no escapes and decodes unchanged.
        val albumTitle = URLDecoder.decode(encodedAlbumTitle, StandardCharsets.UTF_8.toString())
        
        val album = Album(
            id = albumId,
            title = albumTitle
        )
        
        AlbumTracksScreen(
            album = album,
            onBackClick = { navController.popBackStack() },
            onArtistClick = { artistId, artistName -> onArtistClick(navController, artistId, artistName) }
        )
    }
    
    private fun onArtistClick(navController: NavHostController, artistId: String, artistName: String) {
        Timber.d("Navigating to artist albums: $artistName")
        // Builds artist_albums/{artistId}/{artistName} from the values the screen passes back.
        navController.navigate("artist_albums/$artistId/$artistName")
    }
}
