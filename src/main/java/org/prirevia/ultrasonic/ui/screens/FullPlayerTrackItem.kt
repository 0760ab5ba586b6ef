/*
 * This lazy-list item turns the current-track and playback states into plain values and passes
 * them, with the player model, to CurrentTrackSection.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel

@Composable
fun LazyItemScope.FullPlayerTrackItem(
    currentTrack: State<Track?>,
    playerModel: PlayerModel,
    isPlaying: State<Boolean>,
    playbackPosition: State<Int>,
    duration: State<Int>,
) {
    // Show current track info
    currentTrack.value?.let { track ->
        CurrentTrackSection(
            track = track,
            isPlaying = isPlaying.value,
            playbackPosition = playbackPosition.value,
            duration = duration.value,
            playerModel = playerModel,
        )
    }
}
