/*
 * PlayerModel mirrors MediaPlayerManager's playback and queue state into read-only StateFlows for
 * the UI, and passes user actions back to the manager. State comes in along three paths that all
 * write the same private flows: two collectors on the manager's state and playlist flows, a
 * one-time snapshot taken after a short delay, and a 500 ms polling loop for position and
 * duration. Control methods only call the manager and rely on those flows to show the result. The
 * full-player flag is the only state set by the model itself, and all coroutines share one
 * main-thread scope.
 */
package org.prirevia.ultrasonic.model

import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.prirevia.ultrasonic.data.BoostRepository
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.service.MediaPlayerManager
import org.prirevia.ultrasonic.util.toTrack
import timber.log.Timber

/**
 * Central state management for player functionality.
 */
class PlayerModel : KoinComponent {
    /**
     * Injected lazily through Koin, so the first access in init is what resolves the manager.
     */
    private val mediaPlayerManager: MediaPlayerManager by inject()
    private val rxDisposables = CompositeDisposable()
    /**
     * With a SupervisorJob, a failure in one launched coroutine does not cancel the others.
     * Main.immediate runs the writes on the main thread without re-dispatching when the caller is
     * already on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // StateFlow for player state
    private val _isPlaying = MutableStateFlow(false)
    /**
     * Each pair keeps a private mutable flow for writes and a read-only public view for
     * collectors.
     */
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    private val _currentTrack = MutableStateFlow<Track?>(null)
    val currentTrack: StateFlow<Track?> = _currentTrack.asStateFlow()

    private val _playlist = MutableStateFlow<List<Track>>(emptyList())
    val playlist: StateFlow<List<Track>> = _playlist.asStateFlow()

    private val _showFullPlayer = MutableStateFlow(false)
    val showFullPlayer: StateFlow<Boolean> = _showFullPlayer.asStateFlow()

    // Additional player state for UI updates
    private val _playbackPosition = MutableStateFlow(0)
    val playbackPosition: StateFlow<Int> = _playbackPosition.asStateFlow()

    private val _duration = MutableStateFlow(0)
    val duration: StateFlow<Int> = _duration.asStateFlow()

    private val _bufferedPercentage = MutableStateFlow(0)
    private val bufferedPercentage: StateFlow<Int> = _bufferedPercentage.asStateFlow()

    // Controls if player UI should be visible
    private val _showPlayer = MutableStateFlow(false)
    /**
     * True whenever a current track exists. This is separate from showFullPlayer, which only the
     * show and hide methods change.
     */
    val showPlayer: StateFlow<Boolean> = _showPlayer.asStateFlow()

    init {
        Timber.d("🎵 FULL_PLAYER: PlayerModel instance created: ${this.hashCode()}")
        Timber.d("PlayerModel initialized")

        // Ensure MediaPlayerManager is initialized
        Timber.d("Ensuring MediaPlayerManager is initialized")
        // The callback only logs, so init does not wait for the manager to finish creating before
        // launching the collectors.
        mediaPlayerManager.onCreate {
            Timber.d("MediaPlayerManager initialization completed from PlayerModel")
        }

        // Use StateFlow from MediaPlayerManager
        scope.launch {
            Timber.d("PLAYERMODEL: Starting player state flow collection")
            try {
                // collect suspends for as long as the scope lives. Each emission overwrites all
                // six fields, including position and duration, which the polling loop also writes;
                // whichever writes last wins.
                mediaPlayerManager.playerStateFlow.collect { playerState ->
                    Timber.d("PLAYERMODEL: StateFlow player state update - track='${playerState.track?.title}', isPlaying=${playerState.isPlaying()}")
                    _currentTrack.value = playerState.track
                    _isPlaying.value = playerState.isPlaying()
                    _playbackPosition.value = playerState.position
                    _duration.value = playerState.duration
                    _bufferedPercentage.value = playerState.bufferedPercentage
                    _showPlayer.value = playerState.track != null
                }
            } catch (e: Exception) {
                Timber.e(e, "PLAYERMODEL: Error collecting player state flow")
            }
        }

        scope.launch {
            Timber.d("PLAYERMODEL: Starting playlist flow collection")
            try {
                // This flow already carries domain tracks, so unlike updateCurrentState no toTrack
                // conversion is needed here.
                mediaPlayerManager.playlistStateFlow.collect { playlist ->
                    Timber.d("PLAYERMODEL: StateFlow playlist update - ${playlist.size} tracks")
                    // Simply assign the pre-computed domain tracks
                    _playlist.value = playlist
                }
            } catch (e: Exception) {
                Timber.e(e, "PLAYERMODEL: Error collecting playlist flow")
            }
        }

        // Initialize current state immediately after MediaPlayerManager is ready
        scope.launch {
            // This is a fixed 100 ms pause, not a wait for initialization to finish. A later
            // collector emission can overwrite the snapshot it takes.
            delay(100) // Brief delay to ensure MediaPlayerManager initialization
            updateCurrentState()
            Timber.d("PlayerModel state initialized after delay")
        }

        // Add periodic position updates when playing
        scope.launch {
            // The loop only writes while playing, so when paused the position keeps the last value
            // from either source. It ends only when the scope is cancelled.
            while (isActive) {
                if (mediaPlayerManager.isPlaying()) {
                    _playbackPosition.value = mediaPlayerManager.playerPosition
                    _duration.value = mediaPlayerManager.playerDuration
                }
                delay(500) // Update every 500ms
            }
        }
    }

    /**
     * Update current state from MediaPlayerManager
     */
    private fun updateCurrentState() {
        // A pull-based snapshot of every field, converting MediaItems with toTrack so the types
        // match what the collectors write.
        _isPlaying.value = mediaPlayerManager.isPlaying()
        _currentTrack.value =
            mediaPlayerManager.currentMediaItem?.toTrack()
        // Convert playlist MediaItems to domain Tracks for consistency
        _playlist.value = mediaPlayerManager.playlist.map { it.toTrack() }
        _playbackPosition.value = mediaPlayerManager.playerPosition
        _duration.value = mediaPlayerManager.playerDuration
        _bufferedPercentage.value = mediaPlayerManager.bufferedPercentage
        // Derived from the track value set just above, so it matches the collector's rule of
        // showing the player only when a track is present.
        _showPlayer.value = _currentTrack.value != null
    }

    // Player control methods
    fun togglePlayPause() {
        Timber.tag("PLAYER_CONTROLS").d("Toggle play/pause requested (current isPlaying: ${mediaPlayerManager.isPlaying()})")
        mediaPlayerManager.togglePlayPause()
        Timber.tag("PLAYER_CONTROLS").d("After toggle, isPlaying: ${mediaPlayerManager.isPlaying()}")
    }

    fun seekToNext() {
        Timber.d("Next track requested")
        mediaPlayerManager.seekToNext()
    }

    fun seekToPrevious() {
        Timber.d("Previous track requested")
        mediaPlayerManager.seekToPrevious()
    }

    /**
     * Both checks delegate directly, so they reflect the manager's state at the moment of the call
     * rather than any cached flow value.
     */
    fun canSeekToNext(): Boolean = mediaPlayerManager.canSeekToNext()

    fun canSeekToPrevious(): Boolean = mediaPlayerManager.canSeekToPrevious()

    fun playAlbum(
        album: Album,
        tracks: List<Track>,
        startIndex: Int,
    ) {
        Timber.tag("PLAYER_MODEL").d("=== PLAY ALBUM CALLED ===")
        Timber.tag("PLAYER_MODEL").d("Album: ${album.title}, ${tracks.size} tracks, starting at index $startIndex")

        try {
            // Clear existing playlist and add new tracks
            Timber.tag("PLAYER_MODEL").d("Clearing existing playlist")
            // The order is clear, then add with CLEAR mode, then play the start index. Any
            // exception is only logged, so the caller gets no signal that playback failed.
            mediaPlayerManager.clear(false)

            Timber.tag("PLAYER_MODEL").d("Adding tracks to playlist")
            mediaPlayerManager.addToPlaylist(tracks, false, false, MediaPlayerManager.InsertionMode.CLEAR)

            Timber.tag("PLAYER_MODEL").d("Starting playback at index $startIndex")
            mediaPlayerManager.play(startIndex)

            Timber.tag("PLAYER_MODEL").d("Album playback initiated - StateFlow will update UI automatically")

        } catch (e: Exception) {
            Timber.tag("PLAYER_MODEL").e(e, "Error in playAlbum: ${e.message}")
        }
    }

    /**
     * Plays the queue entry at [index]; a negative index (a track not in the queue) does nothing.
     */
    fun playTrackAt(index: Int) {
        Timber.d("Play queue entry $index requested")
        // A negative index, such as -1 from getTrackIndex for a track not in the queue, is ignored
        // rather than passed to the manager.
        if (index >= 0) mediaPlayerManager.play(index)
    }

    /**
     * Replaces the queue with [tracks] and plays them from the first.
     */
    fun playTracks(tracks: List<Track>) {
        Timber.d("Playing ${tracks.size} tracks")
        // This differs from playAlbum by passing true as the second argument and by making no
        // separate clear or play call.
        mediaPlayerManager.addToPlaylist(tracks, true, false, MediaPlayerManager.InsertionMode.CLEAR)
    }

    fun addToQueueFront(track: Track) {
        Timber.d("Adding track '${track.title}' to front of queue (Play Next)")
        // This is the same call as addToQueueBack, except that AFTER_CURRENT mode inserts the
        // track after the current entry instead of appending it.
        mediaPlayerManager.addToPlaylist(listOf(track), false, false, MediaPlayerManager.InsertionMode.AFTER_CURRENT)
    }

    fun addToQueueBack(track: Track) {
        Timber.d("Adding track '${track.title}' to back of queue (Add to Queue)")
        mediaPlayerManager.addToPlaylist(listOf(track), false, false, MediaPlayerManager.InsertionMode.APPEND)
    }

    /**
     * This changes only the local flag. The manager is not called, and showPlayer is unaffected.
     */
    fun showFullPlayer() {
        Timber.d("🎵 FULL_PLAYER: showFullPlayer() called on instance ${this.hashCode()}")
        _showFullPlayer.value = true
        Timber.d("🎵 FULL_PLAYER: _showFullPlayer.value set to ${_showFullPlayer.value} on instance ${this.hashCode()}")
    }

    fun hideFullPlayer() {
        Timber.d("🎵 FULL_PLAYER: hideFullPlayer() called")
        _showFullPlayer.value = false
        Timber.d("🎵 FULL_PLAYER: _showFullPlayer.value set to ${_showFullPlayer.value}")
    }

    // Methods for queue management

    fun removeFromQueue(position: Int) {
        Timber.d("Removing track at position $position from queue")
        // The position is passed to the manager without any range check. The queue flow updates
        // once the manager emits the new playlist.
        mediaPlayerManager.removeFromPlaylist(position)
    }

    fun moveTrackInQueue(fromPosition: Int, toPosition: Int) {
        Timber.d("Moving track from position $fromPosition to $toPosition in queue")
        mediaPlayerManager.moveItemInPlaylist(fromPosition, toPosition)
    }

    fun getTrackIndex(track: Track): Int {
        // Searches the cached playlist from the last emission, matching by id. With duplicate ids
        // the first match wins, and a missing track gives -1. For example, with ids [7, 3, 7] a
        // track with id 7 yields 0.
        return _playlist.value.indexOfFirst { it.id == track.id }
    }
    
    // Boost repository dependency
    private val boostRepository: BoostRepository by inject()
    
    /**
     * Boost the currently playing track
     */
    fun boostCurrentTrack() {
        // The track is captured once, so the coroutine boosts and logs the same track even if
        // playback moves on before it finishes.
        val currentTrack = _currentTrack.value
        if (currentTrack != null) {
            Timber.d("Boosting track: ${currentTrack.title}")
            scope.launch {
                try {
                    // A false result and a thrown exception are both only logged. Neither reaches
                    // the caller, which returns as soon as the coroutine is launched.
                    val success = boostRepository.boostTrack(currentTrack)
                    if (success) {
                        Timber.d("Successfully boosted track: ${currentTrack.title}")
                    } else {
                        Timber.w("Failed to boost track: ${currentTrack.title}")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Error boosting track: ${currentTrack.title}")
                }
            }
        } else {
            Timber.w("No current track to boost")
        }
    }

    companion object
}
