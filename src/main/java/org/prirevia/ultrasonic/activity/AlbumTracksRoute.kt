package org.prirevia.ultrasonic.activity

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.ui.screens.AlbumTracksScreen
import timber.log.Timber

/**
 * Body of the album_tracks/{albumId}/{albumTitle} route. Inside a NavHost destination the
 * back-stack entry is the local view-model store owner.
 */
@Composable
internal fun AnimatedContentScope.AlbumTracksContent(navController: NavController) {
    val backStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry
    val route = remember(navController) { AlbumTracksRoute(navController) }
    route(this, backStackEntry)
}

/**
 * Album Tracks navigation route for Jetpack Navigation Compose.
 */
class AlbumTracksRoute(private val navController: NavController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing id becomes an empty string rather than null.
        val albumId = backStackEntry.arguments?.getString("albumId") ?: ""
        // Navigation has already decoded the segment, e.g. "A%2FB%20C" arrives as "A/B C".
        val albumTitle = backStackEntry.arguments?.getString("albumTitle") ?: "Unknown Album"
        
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
    
    private fun onArtistClick(navController: NavController, artistId: String, artistName: String) {
        Timber.d("Navigating to artist albums: $artistName")
        // Builds artist_albums/{artistId}/{artistName} from the values the screen passes back; the
        // name is encoded as one path segment.
        navController.navigate("artist_albums/$artistId/${Uri.encode(artistName)}")
    }
}
