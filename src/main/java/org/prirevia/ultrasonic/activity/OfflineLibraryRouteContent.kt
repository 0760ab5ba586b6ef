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
 * Body of the offline_library route. Inside a NavHost destination the back-stack entry is the
 * local view-model store owner.
 */
@Composable
internal fun AnimatedContentScope.OfflineLibraryContent(navController: NavController) {
    val backStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry
    val route = remember(navController) { OfflineLibraryRouteContent(navController) }
    route(this, backStackEntry)
}

/**
 * Composable content for the Offline Library navigation route.
 */
internal class OfflineLibraryRouteContent(
    private val navController: NavController
) {
    /**
     * Renders the offline library screen with navigation callbacks.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The album route uses the same title→name→"Unknown" fallback and encoding as the library
        // route; Navigation decodes it. The artist callback already gets the id and name as
        // separate values, and the name is encoded the same way for "artist_albums".
        org.prirevia.ultrasonic.ui.screens.OfflineLibraryScreen(
            onBackClick = {
                navController.popBackStack()
            },
            onAlbumClick = { album ->
                Timber.d("Navigating to album tracks: ${album.title}")
                // Encode the album name to handle special characters
                val albumName = album.title ?: album.name ?: "Unknown"
                val encodedName = Uri.encode(albumName)
                navController.navigate("album_tracks/${album.id}/$encodedName")
            },
            onArtistClick = { artistId, artistName ->
                Timber.d("Navigating to artist albums: $artistName")
                navController.navigate("artist_albums/$artistId/${Uri.encode(artistName)}")
            }
        )
    }
}
