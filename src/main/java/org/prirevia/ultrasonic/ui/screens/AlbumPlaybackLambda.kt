package org.prirevia.ultrasonic.ui.screens

import kotlinx.coroutines.CoroutineScope
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import timber.log.Timber

/**
 * Coroutine block for starting album playback.
 *
 * This class captures the PlayerModel, Album, and tracks required to start playback
 * in a coroutine context.
 * @param playerModel The PlayerModel to use for starting playback
 * @param album The album being played
 * @param tracks The list of tracks to play
 */
internal class AlbumPlaybackLambda(
    private val playerModel: PlayerModel,
    private val album: Album,
    private val tracks: List<Track>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Always starts from position 0, the first entry in tracks.
        playerModel.playAlbum(album, tracks, 0)
        // Runs only after playAlbum returns, so an exception from it skips this log.
        Timber.d("Started playing album: ${album.title} with ${tracks.size} tracks")
    }
}
