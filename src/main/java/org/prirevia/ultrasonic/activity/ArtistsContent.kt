package org.prirevia.ultrasonic.activity

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import org.prirevia.ultrasonic.ui.screens.ArtistsScreen

/**
 * Body of the library_artists route: the artists, and from one the artist's albums.
 */
@Composable
internal fun ArtistsContent(navController: NavController) {
    ArtistsScreen(
        onBackClick = { navController.popBackStack() },
        onArtistClick = { artist ->
            // Navigation decodes the path segments, so the name is encoded once as a segment
            navController.navigate("artist_albums/${artist.id}/${Uri.encode(artist.name ?: "Unknown")}")
        }
    )
}
