package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import timber.log.Timber

/**
 * Composable content for the Library navigation route.
 */
internal class LibraryRouteContent(
    private val navController: NavHostController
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
        // becomes "Unknown". An album uses its title, then its name, then "Unknown", and is
        // URL-encoded as UTF-8, so "A/B #1" becomes "A%2FB+%231" and stays one segment.
        org.prirevia.ultrasonic.ui.screens.LibraryScreen(
            onCategoryClick = { category ->
                navController.navigate(category.getRoute())
            },
            onArtistClick = { artist ->
                Timber.d("Navigating to album list for artist: ${artist.getName()}")
                navController.navigate("artist_albums/${artist.getId()}/${artist.getName() ?: "Unknown"}")
            },
            onAlbumClick = { album ->
                Timber.d("Navigating to album tracks: ${album.getTitle()}")
                // URL-encode the album name to handle special characters like #, spaces, etc.
                val albumName = album.getTitle() ?: album.getName() ?: "Unknown"
                val encodedName = java.net.URLEncoder.encode(
                    albumName,
                    java.nio.charset.StandardCharsets.UTF_8.toString()
                )
                navController.navigate("album_tracks/${album.getId()}/$encodedName")
            }
        )
    }
}
