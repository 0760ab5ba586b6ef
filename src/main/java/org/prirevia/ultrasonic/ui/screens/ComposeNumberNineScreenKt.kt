package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import timber.log.Timber

private suspend fun composeNumberNineAlbumClick(album: Album, playerModel: PlayerModel) {
    onAlbumClick(album, playerModel)
}

/**
 * Starts album playback from the first track; meant to be run on the main thread
 */
private suspend fun onAlbumClickPlayback(
    playerModel: PlayerModel,
    album: Album,
    tracks: List<Track>
) {
    // Both log lines share the ALBUM_CLICK tag, so start and completion can be filtered together.
    Timber.tag("ALBUM_CLICK").d("Starting album playback on main thread")
    playerModel.playAlbum(album, tracks, 0)
    // Logged only after playAlbum returns; an exception from it skips this line.
    Timber.tag("ALBUM_CLICK").d("Album playback method call completed")
}
