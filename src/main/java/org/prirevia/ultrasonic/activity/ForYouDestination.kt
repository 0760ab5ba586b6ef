/*
 * Connects the For You screen to navigation and playback. Each callback is remembered, keyed on
 * navController or playerModel, so ForYouScreen receives the same lambda instances across
 * recompositions. Album and artist clicks build string routes with Uri-encoded names. Track
 * actions go to PlayerModel. Playing one track and playing the whole list both go through
 * playAlbum at index 0, with the tracks wrapped in a placeholder Album.
 */
package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import android.net.Uri
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.ui.screens.ForYouScreen
import timber.log.Timber

internal class ForYouDestination(
    private val navController: NavHostController,
    private val playerModel: PlayerModel
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Only the navigation callbacks are keyed on navController, and only the playback
        // callbacks on playerModel, so a change to one leaves the other set untouched.
        val onAlbumClick = remember(navController) { { album: Album ->
            navigateAlbumTracks(navController, album)
        }}
        val onArtistClick = remember(navController) { { artistId: String, artistName: String ->
            navigateArtistAlbums(navController, artistId, artistName)
        }}
        val onPlayTrack = remember(playerModel) { { track: Track ->
            playTrack(playerModel, track)
        }}
        val onAddToQueueFront = remember(playerModel) { { track: Track ->
            addToQueueFront(playerModel, track)
        }}
        val onAddToQueueBack = remember(playerModel) { { track: Track ->
            addToQueueBack(playerModel, track)
        }}
        val onPlayAll = remember(playerModel) { { tracks: List<Track> ->
            playAllTracks(playerModel, tracks)
        }}

        ForYouScreen(
            onAlbumClick = onAlbumClick,
            onArtistClick = onArtistClick,
            onPlayTrack = onPlayTrack,
            onAddToQueueFront = onAddToQueueFront,
            onAddToQueueBack = onAddToQueueBack,
            onPlayAll = onPlayAll
        )
    }

    private fun navigateAlbumTracks(
        navController: NavHostController,
        album: Album
    ) {
        Timber.d("Navigating to album tracks: ${album.title}")
        // Uses title, then name, then "Unknown", encoded so a slash cannot split the route:
        // "AC/DC Live" becomes "AC%2FDC%20Live"; Navigation decodes it.
        val albumName = Uri.encode(album.title ?: album.name ?: "Unknown")
        // The album id goes into the route unencoded, so only the name segment is protected
        // against slashes.
        navController.navigate("album_tracks/${album.id}/$albumName")
    }

    private fun navigateArtistAlbums(
        navController: NavHostController,
        artistId: String,
        artistName: String
    ) {
        Timber.d("Navigating to artist albums: $artistName")
        // Only the name is encoded here: an artist "Sigur Rós" with id "12" routes to
        // artist_albums/12/Sigur%20R%C3%B3s.
        navController.navigate("artist_albums/$artistId/${Uri.encode(artistName)}")
    }

    /**
     * A track with no albumId gets an empty album id, and its album name becomes the placeholder
     * album's title.
     */
    private fun playTrack(playerModel: PlayerModel?, track: Track) {
        Timber.d("Playing track: ${track.title}")
        // Create a minimal Album object for playAlbum method
        playerModel?.playAlbum(
            Album(
                id = track.albumId ?: "",
                title = track.album
            ), 
            listOf(track), 
            0
        )
    }

    /**
     * Both queue helpers only log and delegate, so where the track lands in the queue is decided
     * entirely by PlayerModel.
     */
    private fun addToQueueFront(playerModel: PlayerModel?, track: Track) {
        Timber.d("Adding track to front of queue: ${track.title}")
        playerModel?.addToQueueFront(track)
    }

    private fun addToQueueBack(playerModel: PlayerModel?, track: Track) {
        Timber.d("Adding track to back of queue: ${track.title}")
        playerModel?.addToQueueBack(track)
    }

    /**
     * Every call uses the fixed id "playlist" and the fixed title "For You Playlist", whatever the
     * tracks' own albums are. An empty list still reaches playAlbum with start index 0.
     */
    private fun playAllTracks(playerModel: PlayerModel?, tracks: List<Track>) {
        Timber.d("Playing all ${tracks.size} tracks from playlist")
        // Create a minimal Album object for playAlbum method
        playerModel?.playAlbum(
            Album(
                id = "playlist",
                title = "For You Playlist"
            ), 
            tracks, 
            0
        )
    }
}
