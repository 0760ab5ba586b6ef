package org.prirevia.ultrasonic.service

import org.prirevia.ultrasonic.domain.Track

/**
 * One snapshot of the player, as MediaPlayerManager publishes it: the current track, whether it
 * plays, and its position, duration (both in ms) and how much of it is buffered (0..100).
 */
class PlayerState(
    val track: Track?,
    private val playing: Boolean,
    val position: Int,
    val duration: Int,
    val bufferedPercentage: Int
) {
    fun isPlaying(): Boolean = playing
}
