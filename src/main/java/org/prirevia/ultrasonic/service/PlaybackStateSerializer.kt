package org.prirevia.ultrasonic.service

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

/**
 * The queue, the index of the current track and its position (ms), as saved between runs.
 */
data class PlaybackState(
    val tracks: List<Track> = emptyList(),
    val currentIndex: Int = 0,
    val position: Int = 0
)

/**
 * Saves the play queue and position to a small JSON file in the app's files, and reads it back
 * when the player starts. Both calls block: run them on the IO dispatcher.
 */
class PlaybackStateSerializer : KoinComponent {
    private val context: Context by inject()

    private val objectMapper = ObjectMapper()
        .registerKotlinModule()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    private val stateFile: File
        get() = File(context.filesDir, STATE_FILE)

    fun serialize(state: PlaybackState) {
        try {
            objectMapper.writeValue(stateFile, state)
            Timber.d("Saved playback state: %d tracks, index %d", state.tracks.size, state.currentIndex)
        } catch (e: Exception) {
            Timber.e(e, "Error saving playback state")
        }
    }

    /** The saved state, or null when none was saved or it cannot be read */
    fun deserialize(): PlaybackState? {
        if (!stateFile.exists()) return null
        return try {
            objectMapper.readValue<PlaybackState>(stateFile)
        } catch (e: Exception) {
            Timber.e(e, "Error reading playback state")
            null
        }
    }

    companion object {
        private const val STATE_FILE = "playback_state.json"
    }
}
