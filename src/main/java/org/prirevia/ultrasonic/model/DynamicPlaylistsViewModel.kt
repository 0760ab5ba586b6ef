/*
 * Builds named smart playlists on demand by passing a type key to SmartPlaylistGenerator and
 * publishing each result through read-only StateFlows. Every generatePlaylist call launches its
 * own coroutine, which adds the key to the loading set, calls the matching generator method and
 * merges the result under that key into either the track map or the album map. When it ends, it
 * removes the key from the loading set. A failure is logged and turned into a message in the error
 * flow instead of escaping the coroutine. refreshPlaylists sends four fixed keys through the same
 * path with forceRefresh set.
 */
package org.prirevia.ultrasonic.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.DynamicPlaylistDao
import org.prirevia.ultrasonic.data.PlayEventDao
import org.prirevia.ultrasonic.data.TrackStatsDao
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.service.SmartPlaylistGenerator
import timber.log.Timber

/**
 * ViewModel for managing dynamic playlist state.
 * Responsible for generating dynamic playlists.
 */
class DynamicPlaylistsViewModel : KoinComponent {
    /**
     * SupervisorJob stops one failed child from cancelling the scope or its siblings.
     * Dispatchers.Main runs every launched block on one thread, so each "value = value + entry"
     * update completes without another coroutine interleaving. Concurrent generations therefore do
     * not drop each other's map entries.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Resolved lazily from Koin on first access and then reused.
     */
    private val activeServerProvider: ActiveServerProvider by inject()
    /**
     * Uses a custom getter, so every access resolves the DAO from Koin again instead of caching it
     * like the injected properties. The same holds for the next two DAOs.
     */
    private val playEventDao: PlayEventDao get() = get()
    private val trackStatsDao: TrackStatsDao get() = get()
    private val dynamicPlaylistDao: DynamicPlaylistDao get() = get()
    private val smartGenerator: SmartPlaylistGenerator by inject()

    init {
        // Log when ViewModel is created
        Timber.d("DynamicPlaylistsViewModel created: ${this.hashCode()}")
    }

    // StateFlows for generated playlists (track-based)
    private val _dynamicPlaylists = MutableStateFlow<Map<String, List<Track>>>(emptyMap())
    /**
     * Track-based results, keyed by the same type string passed to generatePlaylist. Generating
     * one type replaces only that key and leaves the others in place.
     */
    val dynamicPlaylists: StateFlow<Map<String, List<Track>>> = _dynamicPlaylists.asStateFlow()

    // StateFlows for generated playlists (album-based)
    private val _dynamicAlbumPlaylists = MutableStateFlow<Map<String, List<Album>>>(emptyMap())
    /**
     * Holds the album-based results for stuff_you_loved, deep_cuts, weekly_mix and
     * recently_played_albums. A given key is written to only one of the two maps.
     */
    val dynamicAlbumPlaylists: StateFlow<Map<String, List<Album>>> = _dynamicAlbumPlaylists.asStateFlow()

    // Loading state
    private val _isLoading = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Holds the type keys whose generation is currently running, so a screen can show progress per
     * playlist by checking membership.
     */
    val isLoading: StateFlow<Set<String>> = _isLoading.asStateFlow()

    // Error state
    private val _error = MutableStateFlow<String?>(null)
    /**
     * Keeps only the most recent failure message. It is reset to null each time a generation
     * starts.
     */
    private val error: StateFlow<String?> = _error.asStateFlow()

    // Year rewind year state
    private val _yearRewindYear = MutableStateFlow<Int?>(null)
    /**
     * Stays null until a year_rewind generation has returned its year.
     */
    private val yearRewindYear: StateFlow<Int?> = _yearRewindYear.asStateFlow()

    /**
     * Generates the smart playlists of the playlist detail screen again.
     */
    fun refreshPlaylists() {
        // Each key starts a separate coroutine, so the four generations run independently and one
        // failure does not stop the others. All four map to generator methods that take the
        // forceRefresh flag.
        listOf("year_rewind", "right_now", "time_machine", "flow_state").forEach { type ->
            generatePlaylist(type, forceRefresh = true)
        }
    }

    /**
     * Generate a dynamic playlist based on the given type.
     */
    fun generatePlaylist(type: String, forceRefresh: Boolean = false) {
        // Returns at once. Callers read the outcome from the flows, not from a return value.
        scope.launch {
            try {
                // The key is added before any work and removed in finally, so the loading mark
                // clears on success and on failure alike.
                _isLoading.value = _isLoading.value + type
                _error.value = null

                Timber.d("Generating playlist: $type, forceRefresh: $forceRefresh")

                // forceRefresh reaches only the branches whose generator method accepts it.
                // forgotten_gems, boosted_favorites, both rediscovery keys, most_played_tracks and
                // all album types ignore the flag.
                when (type) {
                    "hidden_treasures" -> {
                        val tracks = smartGenerator.generateHiddenTreasures(forceRefresh)
                        // Map "+" builds a new read-only map with this key inserted or replaced.
                        // Assigning that new instance is what lets StateFlow collectors see the
                        // change.
                        _dynamicPlaylists.value = _dynamicPlaylists.value + (type to tracks)
                        Timber.d("Generated playlist '$type' with ${tracks.size} tracks. ViewModel: ${this.hashCode()}, All playlists: ${_dynamicPlaylists.value.keys}")
                    }
                    "year_rewind" -> {
                        // The generator returns a pair with the year first and the track list
                        // second.
                        val (year, tracks) = smartGenerator.generateYearRewind(forceRefresh)
                        Timber.tag("YEAR_REWIND").d("ViewModel received year: $year, tracks: ${tracks.size}")
                        // The year is published before the tracks. By the time the track map
                        // carries the new year_rewind list, yearRewindYear already holds its year.
                        _yearRewindYear.value = year
                        Timber.tag("YEAR_REWIND").d("ViewModel set yearRewindYear state to: $year")
                        _dynamicPlaylists.value = _dynamicPlaylists.value + (type to tracks)
                        Timber.d("Generated playlist '$type' with ${tracks.size} tracks. ViewModel: ${this.hashCode()}, All playlists: ${_dynamicPlaylists.value.keys}")
                    }
                    "forgotten_gems" -> {
                        val tracks = smartGenerator.generateForgottenGems()
                        _dynamicPlaylists.value = _dynamicPlaylists.value + (type to tracks)
                        Timber.d("Generated track playlist '$type' with ${tracks.size} tracks")
                    }
                    "boosted_favorites" -> {
                        val tracks = smartGenerator.generateBoostedFavorites()
                        _dynamicPlaylists.value = _dynamicPlaylists.value + (type to tracks)
                        Timber.d("Generated track playlist '$type' with ${tracks.size} tracks")
                    }
                    "right_now" -> {
                        val tracks = smartGenerator.generateRightNow(forceRefresh)
                        _dynamicPlaylists.value = _dynamicPlaylists.value + (type to tracks)
                        Timber.d("Generated playlist '$type' with ${tracks.size} tracks. ViewModel: ${this.hashCode()}, All playlists: ${_dynamicPlaylists.value.keys}")
                    }
                    "rediscovery_1month" -> {
                        // Both rediscovery keys share one generator method and differ only in
                        // their arguments: 30 and 2 here, 14 and 3 for rediscovery_2weeks.
                        val tracks = smartGenerator.generateRediscoveryTracks(30, 2)
                        _dynamicPlaylists.value = _dynamicPlaylists.value + (type to tracks)
                        Timber.d("Generated track playlist '$type' with ${tracks.size} tracks")
                    }
                    "rediscovery_2weeks" -> {
                        val tracks = smartGenerator.generateRediscoveryTracks(14, 3)
                        _dynamicPlaylists.value = _dynamicPlaylists.value + (type to tracks)
                        Timber.d("Generated track playlist '$type' with ${tracks.size} tracks")
                    }
                    "stuff_you_loved" -> {
                        // Album results go to the album map only, so the track map keeps no entry
                        // for this key.
                        val albums = smartGenerator.generateStuffYouUsedToLove()
                        _dynamicAlbumPlaylists.value = _dynamicAlbumPlaylists.value + (type to albums)
                        Timber.d("Generated album playlist '$type' with ${albums.size} albums")
                    }
                    "deep_cuts" -> {
                        val albums = smartGenerator.generateDeepCutsFromFavorites()
                        _dynamicAlbumPlaylists.value = _dynamicAlbumPlaylists.value + (type to albums)
                        Timber.d("Generated album playlist '$type' with ${albums.size} albums")
                    }
                    "most_played_tracks" -> {
                        val tracks = smartGenerator.generateMostPlayedTracks()
                        _dynamicPlaylists.value = _dynamicPlaylists.value + (type to tracks)
                        Timber.d("Generated track playlist '$type' with ${tracks.size} tracks")
                    }
                    "weekly_mix" -> {
                        val albums = smartGenerator.generateWeeklyMix()
                        _dynamicAlbumPlaylists.value = _dynamicAlbumPlaylists.value + (type to albums)
                        Timber.d("Generated album playlist '$type' with ${albums.size} albums")
                    }
                    "time_machine" -> {
                        val tracks = smartGenerator.generateTimeMachine(forceRefresh)
                        _dynamicPlaylists.value = _dynamicPlaylists.value + (type to tracks)
                        Timber.d("Generated playlist '$type' with ${tracks.size} tracks. ViewModel: ${this.hashCode()}, All playlists: ${_dynamicPlaylists.value.keys}")
                    }
                    "energy_level" -> {
                        val tracks = smartGenerator.generateEnergyLevel(forceRefresh)
                        _dynamicPlaylists.value = _dynamicPlaylists.value + (type to tracks)
                        Timber.d("Generated playlist '$type' with ${tracks.size} tracks. ViewModel: ${this.hashCode()}, All playlists: ${_dynamicPlaylists.value.keys}")
                    }
                    "room_mix" -> {
                        val tracks = smartGenerator.generateRoomMix(forceRefresh)
                        _dynamicPlaylists.value = _dynamicPlaylists.value + (type to tracks)
                        Timber.d("Generated playlist '$type' with ${tracks.size} tracks. ViewModel: ${this.hashCode()}, All playlists: ${_dynamicPlaylists.value.keys}")
                    }
                    "recently_played_albums" -> {
                        val albums = smartGenerator.generateRecentlyPlayedAlbums()
                        _dynamicAlbumPlaylists.value = _dynamicAlbumPlaylists.value + (type to albums)
                        Timber.d("Generated album playlist '$type' with ${albums.size} albums")
                    }
                    "flow_state" -> {
                        val tracks = smartGenerator.generateFlowState(forceRefresh)
                        _dynamicPlaylists.value = _dynamicPlaylists.value + (type to tracks)
                        Timber.d("Generated playlist '$type' with ${tracks.size} tracks. ViewModel: ${this.hashCode()}, All playlists: ${_dynamicPlaylists.value.keys}")
                    }
                    else -> {
                        // No exception is thrown for an unknown key, so the error flow stays null
                        // and the request ends like a successful one.
                        Timber.w("Unknown playlist type: $type")
                        // Unknown types are stored as an empty playlist
                        val tracks = emptyList<Track>()
                        _dynamicPlaylists.value = _dynamicPlaylists.value + (type to tracks)
                        Timber.d("Generated playlist '$type' with ${tracks.size} tracks. ViewModel: ${this.hashCode()}, All playlists: ${_dynamicPlaylists.value.keys}")
                    }
                }
            } catch (e: Exception) {
                // Any exception from a generator skips the map assignment, so the previously
                // stored list for this type stays visible.
                Timber.e(e, "Error generating playlist: $type")
                // Failures from concurrent generations overwrite one another, and the message does
                // not say which type failed.
                _error.value = "Failed to generate playlist: ${e.message}"
            } finally {
                // Removes only this call's key. Keys of other generations still in progress stay
                // in the set.
                _isLoading.value = _isLoading.value - type
            }
        }
    }
}
