package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import timber.log.Timber

/**
 * Composable content for the Offline Library navigation route.
 */
internal class OfflineLibraryRouteContent(
    private val navController: NavHostController
) {
    /**
     * Renders the offline library screen with navigation callbacks.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The album route uses the same title→name→"Unknown" fallback and UTF-8 URL encoding as
        // the library route. The artist callback already gets the id and name as separate values,
        // and they go into "artist_albums" as given.
        org.prirevia.ultrasonic.ui.screens.OfflineLibraryScreen(
            onBackClick = {
                navController.popBackStack()
            },
            onAlbumClick = { album ->
                Timber.d("Navigating to album tracks: ${album.getTitle()}")
                // URL-encode the album name to handle special characters
                val albumName = album.getTitle() ?: album.getName() ?: "Unknown"
                val encodedName = android.net.Uri.encode(albumName)
                navController.navigate("album_tracks/${album.getId()}/$encodedName")
            },
            onArtistClick = { artistId, artistName ->
                Timber.d("Navigating to artist albums: $artistName")
                navController.navigate("artist_albums/$artistId/$artistName")
            }
        )
    }
}
