package org.prirevia.ultrasonic.activity

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Artist
import org.prirevia.ultrasonic.ui.screens.AlbumsScreen
import timber.log.Timber

/**
 * Body of the artist_albums/{artistId}/{artistName} route. Inside a NavHost destination the
 * back-stack entry is the local view-model store owner.
 */
@Composable
internal fun AnimatedContentScope.ArtistAlbumsContent(navController: NavController) {
    val backStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry
    val route = remember(navController) { AlbumsRoute(navController) }
    route(this, backStackEntry)
}

/**
 * Albums navigation route for Jetpack Navigation Compose.
 */
class AlbumsRoute(private val navController: NavController) {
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
    
    private fun onAlbumClick(navController: NavController, album: Album) {
        Timber.d("Navigating to album tracks: ${album.title}")
        // Prefers title, then name, then a placeholder, and encodes it so it stays one path
        // segment, e.g. "A/B C" becomes "A%2FB%20C". Navigation decodes it for AlbumTracksRoute.
        val encodedTitle = Uri.encode(album.title ?: album.name ?: "Unknown")
        navController.navigate("album_tracks/${album.id}/$encodedTitle")
    }
}
