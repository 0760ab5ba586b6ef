/*
 * Passes an album click and the player model straight to onAlbumClick, with no logic of its own.
 */
package org.prirevia.ultrasonic.ui.screens

import kotlinx.coroutines.CoroutineScope
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.model.PlayerModel

/**
 * Handles an album click.
 */
internal suspend fun CoroutineScope.handleAlbumClick(
    album: Album,
    playerModel: PlayerModel
) {
    onAlbumClick(album, playerModel)
}
