package org.prirevia.ultrasonic.activity

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import timber.log.Timber

/**
 * Body of the library route. Inside a NavHost destination the back-stack entry is the local
 * view-model store owner.
 */
@Composable
internal fun AnimatedContentScope.LibraryContent(navController: NavController) {
    val backStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry
    val route = remember(navController) { LibraryRouteContent(navController) }
    route(this, backStackEntry)
}

/**
 * Composable content for the Library navigation route.
 */
internal class LibraryRouteContent(
    private val navController: NavController
) {
    /**
     * Renders the library screen with navigation callbacks.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Each callback builds a route string whose segments are split on '/'. A null artist name
        // becomes "Unknown". An album uses its title, then its name, then "Unknown". Names are
        // encoded, so "A/B #1" becomes "A%2FB%20%231" and stays one segment; Navigation decodes it.
        org.prirevia.ultrasonic.ui.screens.LibraryScreen(
            onCategoryClick = { category ->
                navController.navigate(category.route)
            },
            onArtistClick = { artist ->
                Timber.d("Navigating to album list for artist: ${artist.name}")
                navController.navigate("artist_albums/${artist.id}/${Uri.encode(artist.name ?: "Unknown")}")
            },
            onAlbumClick = { album ->
                Timber.d("Navigating to album tracks: ${album.title}")
                // Encode the album name to handle special characters like #, spaces, etc.
                val albumName = album.title ?: album.name ?: "Unknown"
                val encodedName = Uri.encode(albumName)
                navController.navigate("album_tracks/${album.id}/$encodedName")
            }
        )
    }
}
