package org.prirevia.ultrasonic.service

import java.time.LocalDateTime
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.BoostRepository
import org.prirevia.ultrasonic.data.PlayEvent
import org.prirevia.ultrasonic.data.PlayEventDao
import org.prirevia.ultrasonic.data.TrackStats
import org.prirevia.ultrasonic.data.TrackStatsDao
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

/**
 * Builds track lists for smart playlists from stored play statistics, with random library tracks
 * as the fallback: the boost, time machine and hidden treasures playlists from play and track
 * statistics, and album and track selections from local play statistics for the active server.
 */
class SmartPlaylistGenerator : KoinComponent {

    companion object {
        private const val BOOST_PLAYLIST_SIZE = 50
        private const val TIME_MACHINE_PLAYLIST_SIZE = 25
        private const val TIME_MACHINE_MIN_ERA_TRACKS = 5 // Minimum tracks per era
        private const val HIDDEN_TREASURES_SIZE = 25
    }

    private val activeServerProvider: ActiveServerProvider by inject()
    private val playEventDao: PlayEventDao get() = get()
    private val trackStatsDao: TrackStatsDao get() = get()
    private val contextEngine = ListeningContextEngine()
    private val scorer = TrackScorer()

    /**
     * Generate "Right Now" playlist from the most played tracks,
     * falling back to random library tracks
     */
    suspend fun generateRightNow(
        includeSlowCooked: Boolean = true
    ): List<Track> =
        withContext(Dispatchers.IO) {
            // Any exception falls back to random library tracks instead of reaching the caller.
            try {
                Timber.d("Right Now: Starting playlist generation")

                // Get most played tracks as candidates
                val mostPlayed = trackStatsDao.getMostPlayedTracks(50)

                Timber.d("Right Now: Found ${mostPlayed.size} most played tracks in database")

                if (mostPlayed.isEmpty()) {
                    Timber.w("Right Now: No track stats in database, using random albums")
                    return@withContext getRandomTracksFromLibrary(25)
                }

                // Only the first 25 of up to 50 candidates are resolved into tracks. The rest are
                // fetched but not used.
                val trackIds = mostPlayed.map { it.trackId }.take(25)
                Timber.d("Right Now: Selected ${trackIds.size} track IDs")

                // Get full track objects
                val tracks = getTracksFromIds(trackIds)

                Timber.d("Right Now: Retrieved ${tracks.size} actual track objects from ${trackIds.size} IDs")

                // If no IDs resolve to tracks, the result is random library tracks instead of an
                // empty list.
                if (tracks.isNotEmpty()) {
                    Timber.d("Right Now: Returning ${tracks.size} tracks")
                    // Shuffling changes the order on each call. take(25) keeps the 25-track limit
                    // even if more tracks come back.
                    tracks.shuffled().take(25)
                } else {
                    Timber.w("Right Now: getTracksFromIds returned empty, using random albums fallback")
                    getRandomTracksFromLibrary(25)
                }
            } catch (e: Exception) {
                Timber.e(e, "Error generating Right Now playlist")
                getRandomTracksFromLibrary(25)
            }
        }


    /**
     * ENERGY LEVEL
     *
     * Detects the energy level for the current time and builds a playlist from it:
     * - Chill: recently played tracks with a high completion rate
     * - Focus: tracks with a high completion rate
     * - Boost: tracks from getBoostTracks()
     * When too few tracks are found, the other energy levels and the most played
     * tracks fill the list up; random library tracks are the last resort.
     */
    suspend fun generateEnergyLevel(
        activeYearRange: Boolean
    ): List<Track> = withContext(Dispatchers.IO) {
        // Any exception while building the list falls back to 25 random library tracks, so callers
        // never receive an error.
        try {
            val now = LocalDateTime.now()
            val context = evaluateCurrentContext(now)

            // Get tracks based on detected energy level
            val primaryTracks = when (context.detectedEnergy) {
                EnergyLevel.CHILL -> getChillTracks()
                EnergyLevel.FOCUS -> getFocusTracks()
                EnergyLevel.BOOST -> getBoostTracks()
            }

            var filteredTracks = primaryTracks

            // Below 15 tracks, other energy levels top the list up to 25. From 15 to 24 tracks,
            // the list is used as it is.
            if (primaryTracks.size < 15) {
                Timber.d("Energy Level: Not enough tracks for ${context.detectedEnergy}, trying other energy levels")
                val otherTracks = when (context.detectedEnergy) {
                    EnergyLevel.CHILL -> getFocusTracks() + getBoostTracks()
                    EnergyLevel.FOCUS -> getChillTracks() + getBoostTracks()
                    EnergyLevel.BOOST -> getFocusTracks() + getChillTracks()
                }
                // For example, 8 primary tracks take the first 17 of the other levels' tracks.
                filteredTracks = primaryTracks + otherTracks.take(25 - primaryTracks.size)
            }

            // Most played tracks are added only when the first top-up still left fewer than 10
            // tracks. Ids already in the list are skipped.
            if (filteredTracks.size < 10) {
                Timber.d("Energy Level: Still not enough tracks, adding most played")
                val mostPlayed = trackStatsDao.getMostPlayedTracks(50)
                val trackIds = filteredTracks.map { it.id }
                val additionalIds = mostPlayed
                    .filter { it.trackId !in trackIds }
                    .map { it.trackId }
                val additionalTracks = getTracksFromIds(additionalIds)
                filteredTracks = filteredTracks + additionalTracks.take(25 - filteredTracks.size)
            }

            // Fallback if everything else fails (e.g., no tracks with history at all)
            if (filteredTracks.isEmpty()) {
                Timber.w("Energy Level: No tracks found via database, using random albums fallback")
                return@withContext getRandomTracksFromLibrary(25)
            }

            // With 40 tracks, the first 30 count as recent and the other 10 as favorites. Both
            // sets are then shuffled together and cut to 25.
            val finalTracks = if (filteredTracks.size >= 20) {
                val recentCount = (filteredTracks.size * 0.75f).toInt()
                val favoriteCount = filteredTracks.size - recentCount
                val recent = filteredTracks.take(recentCount)
                val favorites = filteredTracks.drop(recentCount).shuffled().take(favoriteCount)
                (recent + favorites).shuffled().take(25)
            } else {
                filteredTracks.shuffled().take(25)
            }

            finalTracks
        } catch (e: Exception) {
            Timber.e(e, "Error generating Energy Level playlist")
            // Fallback to random on error
            return@withContext getRandomTracksFromLibrary(25)
        }
    }

    // --- Helper functions for Energy Level ---

    private suspend fun getChillTracks(): List<Track> {
        // Recently played tracks with a high completion rate
        val trackIds = trackStatsDao.getRecentlyPlayedStats(100)
            .filter { it.avgCompletionRate > 0.6f }
            .map { it.trackId }
        // Capped at 50 tracks.
        return getTracksFromIds(trackIds).take(50)
    }

    private suspend fun getFocusTracks(): List<Track> {
        // Tracks with a high completion rate
        val trackIds = trackStatsDao.getHighCompletionTracks(0.5f, 100)
            .map { it.trackId }
        return getTracksFromIds(trackIds).take(50)
    }

    /**
     * Returns up to 50 tracks played at hour 8 during the last 30 days,
     * ordered by how often they were played.
     */
    private suspend fun getBoostTracks(): List<Track> {
        // 30 days is 2,592,000,000 ms. The Long literal keeps the product from overflowing Int.
        val cutoff = System.currentTimeMillis() - (30L * 24 * 60 * 60 * 1000) // 30 days ago

        // Query play_events for the plays at hour 8
        val playsAtHour = playEventDao.getPlaysForHour(8, cutoff)

        // Group by trackId, take top 50
        val topTrackIds = playsAtHour.groupBy { it.trackId }
            .entries
            .sortedByDescending { it.value.size }
            .take(BOOST_PLAYLIST_SIZE)
            .map { it.key }

        // Convert to Track objects
        return getTracksFromIds(topTrackIds)
    }

    /**
     * Generates a Time Machine playlist using temporal clustering of listening patterns.
     * Groups tracks by the two-month window in which they were first played
     * and creates a randomized playlist from one of these "eras".
     *
     * @param refresh Unused
     * @return List of tracks from a consistent listening era
     */
    suspend fun generateTimeMachine(
        @Suppress("UNUSED_PARAMETER") refresh: Boolean
    ): List<Track> = withContext(Dispatchers.IO) {
        try {
            // Get tracks with first_played timestamps from track_stats
            // This gives us the progression of listening over time
            val topTracks = trackStatsDao.getMostPlayedTracks(500) // Get broader pool

            // Cluster tracks by 2-month windows for temporal periods
            // Uses in-memory grouping on 500-track pool
            val eras = topTracks
                .filter { it.firstPlayed != null }
                .groupBy { track ->
                    val time = track.firstPlayed!!
                    // Buckets are fixed 60-day spans counted from the epoch (5,184,000,000 ms),
                    // not calendar months. Two first plays 61 days apart always land in different
                    // buckets, and so can two plays a day apart that straddle a boundary.
                    time / (60L * 24 * 60 * 60 * 1000) // 2-month windows
                }
                .filter { it.value.size >= TIME_MACHINE_MIN_ERA_TRACKS }

            // This is null when no window reaches TIME_MACHINE_MIN_ERA_TRACKS. Otherwise each call
            // may pick a different window.
            val selectedEra = eras.entries.randomOrNull()

            val selectedTracks = if (selectedEra != null) {
                val (_, tracksInEra) = selectedEra

                // Take most-played tracks from this window + some rarely-heard tracks
                val topTracksInEra = tracksInEra
                    .sortedByDescending { it.totalPlays }
                    .take((tracksInEra.size * 0.7f).toInt().coerceAtMost(18))

                // The top slice is 70% of the window rounded down and capped at 18, so 5 tracks
                // give 3 and 30 give 18. With at most 7 rarities, the mix holds at most 25 ids.
                val rareTracksInEra = tracksInEra
                    .filter { it.totalPlays <= 5 } // Tracks with few plays
                    .shuffled()
                    .take(7) // Add some rarities

                // A track with 5 or fewer plays can be in both lists, so repeated ids are dropped
                // here.
                val mixedTrackIds = (topTracksInEra + rareTracksInEra)
                    .map { it.trackId }
                    .distinct()

                getTracksFromIds(mixedTrackIds)
            } else {
                emptyList()
            }

            // Fallback: Use rediscovery tracks if not enough from window-based selection
            val finalTracks = if (selectedTracks.size < 10) {
                Timber.d(
                    "Time Machine: Not enough tracks from temporal clustering, " +
                        "using rediscovery fallback"
                )
                // 90 days is 7,776,000,000 ms before now.
                val ninetyDaysAgo = System.currentTimeMillis() - (90L * 24 * 60 * 60 * 1000)
                val rediscoveryTracks = trackStatsDao.getRediscoveryTracks(
                    ninetyDaysAgo,
                    2,
                    50
                )
                // Ids already present are dropped so the fallback only adds tracks.
                val rediscoveryTrackIds = rediscoveryTracks.map { it.trackId }
                    .filter { it !in selectedTracks.map { t -> t.id } }
                val rediscoveryTrackObjects = getTracksFromIds(rediscoveryTrackIds)
                selectedTracks + rediscoveryTrackObjects
            } else {
                selectedTracks
            }

            // With 10 or more tracks the list is capped at 25. Below that it is topped up from the
            // 50 most played, minus the ones already present.
            val result = if (finalTracks.size >= 10) {
                finalTracks.take(TIME_MACHINE_PLAYLIST_SIZE)
            } else {
                // Triple fallback: Use most-played tracks
                Timber.d("Time Machine: Still not enough tracks, adding most played")
                val topPlayed = trackStatsDao.getMostPlayedTracks(50)
                val topPlayedTrackIds = topPlayed.map { it.trackId }
                    .filter { it !in finalTracks.map { t -> t.id } }
                val topPlayedTrackObjects = getTracksFromIds(topPlayedTrackIds)
                (finalTracks + topPlayedTrackObjects).take(TIME_MACHINE_PLAYLIST_SIZE)
            }

            // Final fallback: Use random tracks from the library
            if (result.isEmpty()) {
                // This is reached only when every database step produced no tracks.
                Timber.w(
                    "Time Machine: No tracks found via database, using random albums fallback"
                )
                return@withContext getRandomTracksFromLibrary(TIME_MACHINE_PLAYLIST_SIZE)
            }

            result
        } catch (e: Exception) {
            // Any exception from the queries or conversion ends in the random fallback rather than
            // an error to the caller.
            Timber.e(e, "Error generating Time Machine playlist")
            // Try random fallback on error
            getRandomTracksFromLibrary(TIME_MACHINE_PLAYLIST_SIZE)
        }
    }

    /**
     * Hidden Treasures playlist - 25 random tracks out of the 50 with the fewest total plays
     */
    suspend fun generateHiddenTreasures(refresh: Boolean): List<Track> = withContext(
        Dispatchers.IO
    ) {
        try {
            // Get least played tracks from track_stats
            Timber.d("Hidden Treasures: Starting playlist generation")
            // A negative limit returns every track with stats, so the 50 least played are the
            // least played of the whole history.
            val allTracks = trackStatsDao.getMostPlayedTracks(-1)
            Timber.d("Hidden Treasures: Found ${allTracks.size} total tracks in database")

            // If no track_stats exist, use random tracks as fallback for discovery
            if (allTracks.isEmpty()) {
                Timber.w("Hidden Treasures: No track stats in database, using random albums")
                return@withContext getRandomTracksFromLibrary(HIDDEN_TREASURES_SIZE)
            }

            // Sort by total_plays ascending, take 50 and pick 25 of them at random
            val leastPlayedTrackIds = allTracks
                .sortedBy { it.totalPlays }
                .take(50)
                .shuffled()
                .take(HIDDEN_TREASURES_SIZE)
                .map { it.trackId }

            Timber.d("Hidden Treasures: Selected ${leastPlayedTrackIds.size} track IDs (least played)")

            val tracks = getTracksFromIds(leastPlayedTrackIds)
            Timber.d(
                "Hidden Treasures: Retrieved ${tracks.size} actual track objects from ${leastPlayedTrackIds.size} IDs"
            )

            // If getTracksFromIds returns empty, fall back to random tracks
            if (tracks.isNotEmpty()) {
                Timber.d("Hidden Treasures: Returning ${tracks.size} tracks")
                tracks
            } else {
                Timber.w(
                    "Hidden Treasures: getTracksFromIds returned empty, using random albums fallback"
                )
                getRandomTracksFromLibrary(HIDDEN_TREASURES_SIZE)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error generating Hidden Treasures playlist")
            // Fallback to random tracks on error
            getRandomTracksFromLibrary(HIDDEN_TREASURES_SIZE)
        }
    }


    /**
     * Flow State
     * Uses trackStats: { artistId, trackId, completionRate }
     *
     * Built from:
     * - Top tracks by high completion rate
     * - Similar artists from library
     * - Well-completed recent tracks
     * - Most played from all time
     */
    suspend fun generateFlowState(forceRefresh: Boolean): List<Track> = withContext(Dispatchers.IO) {
        try {
            val flowTracks = mutableListOf<String>() // trackIds

            // Get top high-completion favorites (completion >= 70%)
            var highCompletionTracks = trackStatsDao.getHighCompletionTracks(0.7f, 20)
                .map { it.trackId }

            // If not enough tracks, lower the threshold
            if (highCompletionTracks.size < 5) {
                Timber.d("Flow State: Not enough high completion favorites, lowering threshold")
                // The 0.6 result replaces the first list rather than adding to it.
                highCompletionTracks = trackStatsDao.getHighCompletionTracks(0.6f, 20)
                    .map { it.trackId }
            }

            flowTracks.addAll(highCompletionTracks.take(5))

            // Build a local "similar artist" approximation: collect the artists of the
            // high-completion tracks and pick other listened tracks by those artists.
            val topTracks = highCompletionTracks.take(10)
            // Artist ids are looked up only among the 200 most recently played stats, so a top
            // track outside that window adds no artist. The stats are fetched again for each of up
            // to 10 tracks.
            val artistIds = topTracks.mapNotNull { trackId ->
                trackStatsDao.getRecentlyPlayedStats(200)
                    .find { it.trackId == trackId }?.artistId
            }.distinct()

            if (artistIds.isNotEmpty()) {
                val candidates = trackStatsDao.getRecentlyPlayedStats(300)
                    .filter { stat -> artistIds.contains(stat.artistId) && stat.trackId !in flowTracks }
                    .sortedByDescending { stat ->
                        // Sort by avg completion (higher = better match for "similarity by listening")
                        stat.avgCompletionRate
                    }
                // Only the first 5 high-completion tracks are excluded here, so tracks 6 to 10 of
                // that list can come back as same-artist candidates.
                flowTracks.addAll(candidates.take(10).map { it.trackId })
            }

            // Get recent tracks that were listened to at least halfway
            val recentTracks = trackStatsDao.getRecentlyPlayedStats(200)
                .filter { it.trackId !in flowTracks }
                .filter { it.avgCompletionRate >= 0.5f } // Completed at least 50%
                .shuffled()
                .take(5)
            // Shuffling makes each call pick a different sample. With every step full the list
            // holds 5 + 10 + 5 + 5 = 25 ids.
            flowTracks.addAll(recentTracks.map { it.trackId })

            // Get most played from all time
            val mostPlayedTracks = trackStatsDao.getMostPlayedTracks(300)
                .filter { it.trackId !in flowTracks }
                .filter { it.totalPlays >= 1 }
                .shuffled()
                .take(5)
            flowTracks.addAll(mostPlayedTracks.map { it.trackId })

            // If still not enough, add more of the most played tracks
            if (flowTracks.size < 10) {
                Timber.d("Flow State: Not enough tracks, adding most played")
                // Tops up toward 25, not 10. For example, with 7 ids collected, up to 18 more are
                // taken.
                val mostPlayed = trackStatsDao.getMostPlayedTracks(100)
                    .map { it.trackId }
                    .filter { it !in flowTracks }
                    .take(25 - flowTracks.size)
                flowTracks.addAll(mostPlayed)
            }

            // Order is kept, so high-completion tracks come first and survive the cap.
            val trackIds = flowTracks.take(25)
            val tracks = getTracksFromIds(trackIds)

            // If database tracks weren't found, fall back to random tracks from the library
            if (tracks.isEmpty()) {
                Timber.w("Flow State: No tracks found via database, using random albums fallback")
                return@withContext getRandomTracksFromLibrary(25)
            }

            tracks
        } catch (e: Exception) {
            Timber.e(e, "Error generating Flow State playlist")
            // Any failure still yields a playlist of 25 random library tracks.
            getRandomTracksFromLibrary(25)
        }
    }

    /**
     * Room Mix
     * Uses existing rooms feature - tracks from Room albums
     */
    suspend fun generateRoomMix(forceRefresh: Boolean): List<Track> = withContext(Dispatchers.IO) {
        try {
            val activeMetaDatabase = activeServerProvider.getActiveMetaDatabase()
            val roomDao = activeMetaDatabase.roomDao()
            val roomAlbumDao = activeMetaDatabase.roomAlbumDao()
            val activeServerId = ActiveServerProvider.getActiveServerId()

            // Get all rooms
            val allRooms = roomDao.get()
            if (allRooms.isEmpty()) {
                Timber.d("No rooms found for Room Mix")
                return@withContext emptyList()
            }

            // Get albums from all rooms
            val allAlbums = mutableListOf<Album>()
            for (room in allRooms) {
                val roomAlbums = roomAlbumDao.getAlbumsForRoomAndServer(room.id, activeServerId)
                // Up to 3 random albums per room, limited to the active server.
                allAlbums.addAll(roomAlbums.shuffled().take(3))
            }

            if (allAlbums.isEmpty()) {
                Timber.d("No albums found in rooms for Room Mix")
                return@withContext emptyList()
            }

            // Get tracks from these albums
            val musicService = org.prirevia.ultrasonic.service.MusicServiceFactory.getMusicService()
            val mixTracks = mutableListOf<Track>()

            for (album in allAlbums.shuffled()) {
                // A failing album is logged and skipped, so one bad album does not empty the whole
                // mix.
                try {
                    val albumMusicDirectory = musicService.getAlbumAsDir(
                        album.id,
                        album.title,
                        false
                    )
                    mixTracks.addAll(albumMusicDirectory.tracks)
                } catch (e: Exception) {
                    Timber.w(e, "Could not get tracks for album: ${album.title}")
                }
            }

            // Shuffle and return
            mixTracks.shuffled().take(30)
        } catch (e: Exception) {
            // Unlike Flow State, a failure here returns an empty list with no random fallback.
            Timber.e(e, "Error generating Room Mix playlist")
            emptyList()
        }
    }


    /**
     * Generate a Year Rewind playlist - tracks from a random year in the user's listening history
     * Filters for years with at least 100 plays and prioritizes most played tracks
     */
    suspend fun generateYearRewind(useNowPlayingFormat: Boolean): Pair<Int?, List<Track>> = withContext(Dispatchers.IO) {
        // Key for counting the plays of one track within one calendar year
        data class YearTrackPlay(val year: Int, val trackId: String)

        // Any exception in this block ends in the catch below, which returns a null year and 25
        // random tracks.
        try {
            Timber.tag("YEAR_REWIND").d("========================================")
            Timber.tag("YEAR_REWIND").d("Starting Year Rewind playlist generation")
            Timber.tag("YEAR_REWIND").d("Using PlayEvents to find most-played tracks per year")
            Timber.tag("YEAR_REWIND").d("========================================")

            // Get all play events from the database
            val allPlays = playEventDao.getPlaysSince(0)
            Timber.tag("YEAR_REWIND").d("Total play events: ${allPlays.size}")

            if (allPlays.isEmpty()) {
                Timber.tag("YEAR_REWIND").w("No play events found, using random albums")
                return@withContext Pair(null, getRandomTracksFromLibrary(25))
            }

            // Group plays by year and trackId
            val calendar = Calendar.getInstance()
            /**
             * One Calendar is reused for every event, which only works because groupBy runs
             * sequentially. Years come from the device's default time zone, so a play just after
             * midnight on New Year's Eve can land in either year.
             */
            val playsByYearAndTrack = allPlays
                .groupBy { event ->
                    calendar.timeInMillis = event.timestamp
                    val year = calendar.get(Calendar.YEAR)
                    YearTrackPlay(year, event.trackId)
                }
                .mapValues { it.value.size } // Count plays per track per year

            // Group tracks by year
            val tracksByYear = playsByYearAndTrack.keys.groupBy { it.year }
                .mapValues { entry ->
                    entry.value.associate { it.trackId to playsByYearAndTrack[it]!! }
                }

            Timber.tag("YEAR_REWIND").d("Years found: ${tracksByYear.keys.sorted()}")
            tracksByYear.forEach { (year, tracks) ->
                val totalPlays = tracks.values.sum()
                Timber.tag("YEAR_REWIND").d("  Year $year: ${tracks.size} unique tracks, $totalPlays total plays")
            }

            // Filter to years with at least 100 total plays
            val validYears = tracksByYear.filter { (_, tracks) ->
                tracks.values.sum() >= 100
            }

            Timber.tag("YEAR_REWIND").d("Valid years (>= 100 plays): ${validYears.keys.sorted()}")

            if (validYears.isEmpty()) {
                Timber.tag("YEAR_REWIND").w("No years with enough plays, using fallback")
                return@withContext Pair(null, getRandomTracksFromLibrary(25))
            }

            // Pick a random year from valid years
            val selectedYear = validYears.keys.random()
            val yearTracks = validYears[selectedYear]!!
            val totalPlaysInYear = yearTracks.values.sum()

            Timber.tag("YEAR_REWIND").d("========================================")
            Timber.tag("YEAR_REWIND").d("SELECTED YEAR: $selectedYear")
            Timber.tag("YEAR_REWIND").d("Total plays in this year: $totalPlaysInYear")
            Timber.tag("YEAR_REWIND").d("Unique tracks: ${yearTracks.size}")
            Timber.tag("YEAR_REWIND").d("========================================")

            // Sort track IDs by play count (highest first)
            val sortedTrackIds = yearTracks.entries.sortedByDescending { it.value }

            Timber.tag("YEAR_REWIND").d("Fetching tracks to check release years...")

            // Extract track IDs and fetch tracks from database
            val trackIds = sortedTrackIds.map { it.key }
            val allTracksFromDb = getTracksFromIds(trackIds)

            Timber.tag("YEAR_REWIND").d("Fetched ${allTracksFromDb.size} tracks from database")

            // Filter to tracks whose RELEASE year matches the selected year
            val tracksForYear = allTracksFromDb.filter { it.year == selectedYear }
            Timber.tag("YEAR_REWIND").d("Tracks released in $selectedYear: ${tracksForYear.size}")

            // Sort by play count (how many times played in THIS year)
            val sortedTracks = tracksForYear
                .map { track ->
                    val playCount = yearTracks[track.id] ?: 0
                    Triple(track, playCount, track.id)
                }
                .sortedByDescending { it.second } // Sort by play count in this year
                .take(25)

            /**
             * Only the top ten are logged, while the playlist keeps up to 25.
             */
            sortedTracks.take(10).forEachIndexed { index, (track, playCount) ->
                Timber.tag("YEAR_REWIND").d("  #${index + 1}: ${track.title} (${track.year}) - $playCount plays in $selectedYear")
            }

            val tracks = sortedTracks.map { it.first }

            Timber.tag("YEAR_REWIND").d("Final playlist has ${tracks.size} tracks (released AND played in $selectedYear)")

            // Fall back to random albums if not enough tracks with proper metadata
            if (tracks.size < 5) {
                Timber.tag("YEAR_REWIND").w("Only ${tracks.size} tracks found in local DB, using random albums but keeping the year")
                Timber.tag("YEAR_REWIND").w("Tracks from $selectedYear not yet browsed/cached locally - browse albums to populate cache")
                // Return the selected year even though we're using random albums as fallback
                Pair(selectedYear, getRandomTracksFromLibrary(25))
            } else {
                Timber.tag("YEAR_REWIND").d("Returning ${tracks.size} tracks from $selectedYear")
                Pair(selectedYear, tracks)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error generating Year Rewind playlist")
            // Fallback to random albums
            Pair(null, getRandomTracksFromLibrary(25))
        }
    }

    /**
     * Evaluate current listening context
     */
    private suspend fun evaluateCurrentContext(timestamp: java.time.LocalDateTime): ContextEvaluation {
        // 7 * 24 * 60 * 60 * 1000 is 604,800,000, which still fits in an Int, so this Int product
        // can be subtracted from the Long millis without overflowing.
        val weekAgo = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000)
        val recentPlays = playEventDao.getPlaysSince(weekAgo)

        // Create session summaries from recent plays
        val recentSessionSummaries = mutableListOf<SessionSummary>()
        var currentSession = mutableListOf<PlayEvent>()

        // A gap of 30 minutes or more between plays starts a new session
        recentPlays.sortedBy { it.timestamp }.forEach { play ->
            if (currentSession.isEmpty() ||
                play.timestamp - currentSession.last().timestamp < 30 * 60 * 1000
            ) {
                // The gap is measured from the previous play's start time. A play that ran longer
                // than 30 minutes can therefore still start a new session.
                currentSession.add(play)
            } else {
                if (currentSession.isNotEmpty()) {
                    recentSessionSummaries.add(createSessionSummary(currentSession))
                }
                currentSession = mutableListOf(play)
            }
        }

        if (currentSession.isNotEmpty()) {
            recentSessionSummaries.add(createSessionSummary(currentSession))
        }

        // The sessions were built from plays sorted by timestamp, so takeLast(5) keeps the five
        // most recent sessions.
        return contextEngine.evaluateContext(timestamp, recentSessionSummaries.takeLast(5))
    }

    /**
     * Create session summary from play events
     */
    private fun createSessionSummary(events: List<PlayEvent>): SessionSummary {
        val avgCompletion = events.map { it.completionPercentage }.average().toFloat()
        val avgDuration = events.map { it.duration }.average().toInt()
        // Plays with completionPercentage under 0.5 count as skips.
        val skipCount = events.count { it.completionPercentage < 0.5f }

        // The skip ratio is the share of plays that finished below 50%. For example, 2 skips in 8
        // plays gives 0.25. events is never empty here, so the division is defined.
        return SessionSummary(
            avgCompletion,
            avgDuration,
            skipCount.toFloat() / events.size,
            events.size
        )
    }

    /**
     * Get tracks from IDs with error handling
     */
    private suspend fun getTracksFromIds(trackIds: List<String>): List<Track> {
        return try {
            val dao = activeServerProvider.getActiveMetaDatabase().trackDao()
            val currentServerId = ActiveServerProvider.getActiveServerId()

            // Try to get tracks one by one with error handling
            val foundTracks = mutableListOf<Track>()
            // Lookups run one at a time, so a single failing ID is logged and skipped without
            // losing the rest.
            trackIds.forEach { id ->
                try {
                    dao.getTrackById(id, currentServerId)?.let {
                        foundTracks.add(it)
                    }
                } catch (e: Exception) {
                    Timber.w(e, "Could not get track from database: $id")
                }
            }

            Timber.d("Retrieved ${foundTracks.size} tracks from database out of ${trackIds.size} IDs")

            // If we got at least half of the tracks, return them
            if (foundTracks.size >= trackIds.size / 2) {
                foundTracks
            } else {
                // Database seems to have issues, return nothing so the caller falls back
                Timber.w("Database inconsistency detected: only ${foundTracks.size}/${trackIds.size} tracks found. Using fallback.")
                emptyList()
            }
        } catch (e: Exception) {
            Timber.e(e, "Error getting tracks from IDs")
            emptyList()
        }
    }


    /**
     * Gets random tracks from the entire library as a last resort fallback.
     *
     * @param count Number of tracks to retrieve
     * @return List of random tracks from the library
     */
    private suspend fun getRandomTracksFromLibrary(count: Int): List<Track> {
        // Any failure outside the per-album calls yields an empty list instead of throwing.
        return try {
            Timber.d("Getting $count random tracks from library as ultimate fallback")
            val musicService = MusicServiceFactory.getMusicService()

            // Get some random albums first
            val randomAlbums = musicService.getAlbumList(AlbumListType.RANDOM, 10, 0, null)

            // Get the tracks of five of those albums
            val allTracks = mutableListOf<Track>()
            // At most five of the up to ten random albums are fetched, and a failure on one album
            // skips only that album.
            randomAlbums.shuffled().take(5).forEach { album ->
                try {
                    val albumDir = musicService.getAlbumAsDir(album.id, album.title, false)
                    allTracks.addAll(albumDir.tracks)
                    // This returns from the current album's lambda only. The loop still visits all
                    // picked albums, and take(count) below trims any surplus.
                    if (allTracks.size >= count) return@forEach
                } catch (e: Exception) {
                    Timber.w(e, "Could not get tracks for album: ${album.title}")
                }
            }

            // This returns fewer than count tracks when the picked albums hold too few, and an
            // empty list when none load.
            allTracks.shuffled().take(count)
        } catch (e: Exception) {
            Timber.e(e, "Error getting random tracks from library")
            emptyList()
        }
    }

    /**
     * Get albums using track stats as the primary source.
     * This ensures we include all albums with tracked plays, even if they're not in album cache yet.
     *
     * @param trackStats List of track statistics to aggregate
     * @return List of scored albums
     */
    private suspend fun getAlbumsFromTrackStats(trackStats: List<TrackStats>): List<AlbumScore> =
        withContext(Dispatchers.IO) {
            try {
                val metaDatabase = activeServerProvider.getActiveMetaDatabase()
                val albumDao = metaDatabase.albumDao()

                // Album details missing from the cache are built from track data
                val trackDao = metaDatabase.trackDao()
                val activeServerId = ActiveServerProvider.getActiveServerId()
                val musicService = MusicServiceFactory.getMusicService()

                Timber.d("Album aggregation: Processing ${trackStats.size} track stats")

                // Group track stats by their album ID
                val albumStatsMap = trackStats
                    .filter { it.albumId != null }
                    .groupBy { it.albumId!! }

                Timber.d(
                    "Album aggregation: " +
                        "Found ${albumStatsMap.size} unique albums from track stats"
                )

                // For each album, get album details from a track
                albumStatsMap.mapNotNull { (albumId, stats) ->
                    try {
                        // Try to get from cache first
                        var album = albumDao.get(albumId)

                        // If not in cache, construct Album from track data in database
                        if (album == null) {
                            Timber.d("Album $albumId not cached, fetching from track data")

                            // Only the first stat's track supplies the album metadata. If that
                            // track is not in the database, the album is skipped.
                            val trackId = stats.firstOrNull()?.trackId
                            if (trackId != null) {
                                val track = trackDao.getTrackById(trackId, activeServerId)

                                if (track != null) {
                                    // Construct Album object from track metadata
                                    album = Album(
                                        id = track.albumId ?: albumId,
                                        serverId = activeServerId,
                                        title = track.album,
                                        name = track.album,
                                        created = null,
                                        artist = track.artist,
                                        coverArt = track.coverArt,
                                        songCount = stats.size.toLong(),
                                        duration = stats.sumOf { trackStat ->
                                            val t = trackDao.getTrackById(
                                                trackStat.trackId,
                                                activeServerId
                                            )
                                            // Tracks missing from the database, or lacking a
                                            // duration, add 0 to the sum. songCount counts only
                                            // tracks that have stats.
                                            t?.duration?.toLong() ?: 0L
                                        }.toInt(),
                                        year = track.year,
                                        genre = track.genre,
                                        artistId = track.artistId
                                    )
                                    Timber.d("Created album from track: ${album.title}")
                                }
                            }
                        }

                        // Verify serverId matches
                        if (album != null && album.serverId == activeServerId) {
                            // The score stays 0 here and is set by the caller. Completion is the
                            // unweighted mean of per-track rates, so 0.9 and 0.3 give 0.6 whatever
                            // their play counts. lastPlayed is the latest non-null time, or null
                            // if none is present.
                            AlbumScore(
                                albumId = albumId,
                                album = album,
                                score = 0f, // Will be calculated later
                                playCount = stats.sumOf { it.totalPlays },
                                avgCompletion = stats.map { it.avgCompletionRate }.average()
                                    .toFloat(),
                                lastPlayed = stats.mapNotNull { it.lastPlayed }.maxOrNull()
                            )
                        } else {
                            // This is also reached when the cached album belongs to a different
                            // server than the active one.
                            Timber.w("Album $albumId not found in cache or server data")
                            null
                        }
                    } catch (e: Exception) {
                        // A failure on one album drops only that album. A failure before the loop
                        // returns an empty list.
                        Timber.w(e, "Could not get album: $albumId")
                        null
                    }
                }.also { albumScores ->
                    Timber.d("Album aggregation: Successfully created ${albumScores.size} album scores")
                }
            } catch (e: Exception) {
                Timber.e(e, "Error aggregating albums from track stats")
                emptyList()
            }
        }

    /**
     * Generates a smart playlist containing recently played albums.
     *
     * @return List of recently played albums
     */
    suspend fun generateRecentlyPlayedAlbums(): List<Album> = withContext(Dispatchers.IO) {
        // The database reads run on the IO dispatcher. Any failure returns an empty list.
        try {
            Timber.d("========================================")
            Timber.d("Generating 'Recently Played Albums'")


            // Get recently played tracks
            val recentlyPlayed = trackStatsDao.getRecentlyPlayedStats(200)
            Timber.d("Found ${recentlyPlayed.size} recently played track stats")

            // Get unique album IDs from recently played tracks and limit to 30
            val albumIds = recentlyPlayed
                .mapNotNull { it.albumId }
                .distinct()
                .take(30)

            // distinct() keeps the first occurrence, so albums keep the order in which the stats
            // were returned.
            Timber.d("Found ${albumIds.size} unique recently played albums")

            // Retrieve the actual Album objects from the cache
            val albumDao = activeServerProvider.getActiveMetaDatabase().albumDao()
            // Albums missing from the cache are dropped, so fewer than 30 may remain.
            val albums = albumIds.mapNotNull { albumId ->
                try {
                    albumDao.get(albumId)
                } catch (e: Exception) {
                    Timber.w(e, "Could not get album: $albumId")
                    null
                }
            }

            Timber.d("Retrieved ${albums.size} album objects")

            // Shuffle for variety and return 20 albums
            val result = albums.shuffled().take(20)

            Timber.d("Returning ${result.size} shuffled albums")
            Timber.d("========================================")

            return@withContext result
        } catch (e: Exception) {
            Timber.e(e, "Error generating Recently Played Albums")
            emptyList()
        }
    }

    /**
     * Generates a smart playlist containing "Stuff You Used to Love" albums.
     *
     * Algorithm:
     * 1. Find albums played in the past but not recently (e.g., > 2 weeks ago)
     * 2. Calculate score: (completion_rate × play_count) / days_since_last_play
     * 3. Filter: completion > 15%, play_count >= 5
     * 4. Shuffle for variety, return top 20
     *
     * @return List of albums the user used to love but hasn't played recently
     */
    suspend fun generateStuffYouUsedToLove(): List<Album> = withContext(Dispatchers.IO) {
        try {
            Timber.d("========== Stuff You Used to Love ==========")
            Timber.d("Getting track stats...")

            val allTracks = trackStatsDao.getMostPlayedTracks(500)
            Timber.d("Found ${allTracks.size} track stats")

            val now = System.currentTimeMillis()
            // Two weeks in milliseconds: 14 × 86,400,000 = 1,209,600,000.
            val twoWeeks = 14 * 24 * 60 * 60 * 1000L

            // Get album details for all tracks, not just from cache
            val allAlbums = getAlbumsFromTrackStats(allTracks)
            Timber.d("Aggregated to ${allAlbums.size} albums")

            // With no aggregated albums there is nothing to filter or score.
            if (allAlbums.isEmpty()) {
                Timber.w("No albums found from track stats - tracks may not have albumId or albums not cached")
                return@withContext emptyList()
            }

            // Log sample data for debugging
            allAlbums.take(3).forEach { albumScore ->
                val daysSince = albumScore.lastPlayed?.let { (now - it) / (24 * 60 * 60 * 1000) } ?: -1L
                Timber.d(
                    "Sample: '${albumScore.album.title}' - plays=${albumScore.playCount}, " +
                        "completion=${albumScore.avgCompletion}, daysSince=$daysSince"
                )
            }

            var filteredCount = 0
            // Filter for albums they used to love but haven't played recently
            val lovedAlbums = allAlbums.filter { albumScore ->
                val lastPlayed = albumScore.lastPlayed
                // An album with no last-play time counts as old enough.
                val oldEnough = lastPlayed == null || (now - lastPlayed) > twoWeeks
                // Completion must be strictly above 0.15, and plays must be at least 5.
                val goodCompletion = albumScore.avgCompletion > 0.15f
                val enoughPlays = albumScore.playCount >= 5

                val passed = oldEnough && goodCompletion && enoughPlays
                // The increment runs only for rejected albums because && short-circuits. Every
                // rejection is counted, but only the first five are logged.
                if (!passed && ++filteredCount <= 5) {
                    // The 999 sentinel exists only for logging. The sample log above uses -1 for
                    // the same case.
                    val daysSince = lastPlayed?.let { (now - it) / (24 * 60 * 60 * 1000) } ?: 999L
                    Timber.d("Filtered '${albumScore.album.title}': oldEnough=$oldEnough (days=$daysSince), completion=$goodCompletion (${albumScore.avgCompletion}), plays=$enoughPlays (${albumScore.playCount})")
                }
                passed
            }

            // Score and rank using a custom scoring formula
            // Score = (avg_completion_rate * play_count) / days_since_last_play
            val scoredAlbums = lovedAlbums.map { albumScore ->
                val lastPlayed = albumScore.lastPlayed
                val daysSinceLastPlay = if (lastPlayed != null) {
                    (now - lastPlayed) / (24f * 60f * 60f * 1000f)
                } else {
                    // A missing last-play time counts as 180 days, which falls in the 1.5 bonus
                    // band below.
                    180f // Default to 180 days if no last played time
                }

                // Custom scoring: heavily weight completion and play count
                // Add bonus for albums in the sweet spot (60 days to 1 year ago)
                val recencyBonus = when {
                    // The filter already requires more than 14 days or no last play, so this band
                    // only sees roughly 14 to 60 days.
                    daysSinceLastPlay < 60f -> 1.0f // Too recent (2-60 days)
                    daysSinceLastPlay <= 365f -> 1.5f // Sweet spot (60-365 days)
                    daysSinceLastPlay > 365f -> 0.8f // Old (>1 year)
                    else -> 1.0f
                }

                // Division and multiplication group left to right, so this is ((completion ×
                // plays) / days) × bonus. For example, 0.8 completion, 10 plays and 100 days give
                // 8 / 100 × 1.5 = 0.12, while 30 days give 8 / 30 × 1.0 ≈ 0.27. Smaller day counts
                // still rank higher despite the bonus.
                val score = (albumScore.avgCompletion * albumScore.playCount) /
                    daysSinceLastPlay * recencyBonus

                // The top 20 by score are kept and then shuffled, so the returned order carries no
                // ranking.
                albumScore.copy(score = score)
            }.sortedByDescending { it.score }.take(20)

            // Shuffle for variety and return albums
            val result = scoredAlbums.map { it.album }.shuffled()

            // This is the total number of rejected albums, not just the five that were logged.
            Timber.d("Filtered out $filteredCount albums")
            Timber.d("Final result: ${result.size} albums")
            result.take(5).forEach { album ->
                Timber.d("  - ${album.title} by ${album.artist}")
            }
            Timber.d("==========================================")

            return@withContext result
        } catch (e: Exception) {
            Timber.e(e, "Error generating 'Stuff You Used to Love'")
            emptyList()
        }
    }

    /**
     * Generates a "Deep Cuts from Favorites" smart playlist.
     *
     * Features:
     * - Identifies user's most-played artists
     * - Distinguishes between widely-played vs lesser-played albums by the same artist
     * - Boosts "deep cuts" (lower-play albums) from favorite artists
     */
    suspend fun generateDeepCutsFromFavorites(): List<Album> = withContext(Dispatchers.IO) {
        // Any failure yields an empty list instead of propagating to the caller.
        try {
            Timber.d("========== Deep Cuts from Favorites ==========")
            Timber.d("Getting track stats...")
            // Get all track stats in a single query
            val allStats = trackStatsDao.getMostPlayedTracks(500)
            Timber.d("Found ${allStats.size} track stats")

            // Calculate artist scores
            val statsByArtist = allStats.filter { it.artistId != null }.groupBy { it.artistId!! }
            // Artist score is total plays times mean completion, e.g. 20 plays at 0.5 gives 10.
            // Only the 500 most played track stats feed it, and only the top 10 artists go on.
            val topArtistIds = statsByArtist.mapValues { (_, stats) ->
                val totalPlays = stats.sumOf { it.totalPlays }
                val avgCompletion = stats.map { it.avgCompletionRate }.average().toFloat()
                totalPlays * avgCompletion
            }.entries.sortedByDescending { it.value }
                .take(10)
                .map { it.key }

            Timber.d("Top artists identified: ${topArtistIds.size}")

            // Get album data from database
            val db = activeServerProvider.getActiveMetaDatabase()
            val albumDao = db.albumDao()
            val trackDao = db.trackDao()
            val serverId = org.prirevia.ultrasonic.data.ActiveServerProvider.getActiveServerId()

            // Collect deep cuts for top artists
            val deepCuts = mutableListOf<Album>()
            // The name comes from the first stat's track and falls back to the artist id. It is
            // also passed to the server lookup below.
            topArtistIds.forEachIndexed { index, artistId ->
                val artistName = allStats.find { it.artistId == artistId }?.let { stats ->
                    val track = trackDao.getTrackById(stats.trackId, serverId)
                    track?.artist
                } ?: artistId

                if (index < 5) {
                    Timber.d("  - $artistName (ID: $artistId)")
                }

                // Failures are caught per artist, so one bad artist does not drop the albums
                // already collected.
                try {
                    // Try to get albums from cached database first
                    var albums = albumDao.byArtist(artistId).filter { it.serverId == serverId }

                    Timber.d("Artist '$artistName' has ${albums.size} cached albums")

                    // If no cached albums found, fetch from server API
                    if (albums.isEmpty()) {
                        Timber.d("  No cached albums, fetching from server...")
                        // If the server call fails, albums stays empty and this artist adds
                        // nothing.
                        try {
                            val musicService = MusicServiceFactory.getMusicService()

                            // Use the getAlbumsOfArtist method with artist name and ID
                            val serverAlbums = musicService.getAlbumsOfArtist(artistId, artistName, false)
                            Timber.d("  Fetched ${serverAlbums.size} albums from server")
                            albums = serverAlbums
                        } catch (e: Exception) {
                            Timber.w(e, "  Could not fetch albums from server for artist: $artistName")
                        }
                    }

                    // Create list of (album, playCount, avgCompletion) tuples
                    val albumStats = albums.map { album ->
                        val albumTrackStats = allStats.filter { it.albumId == album.id }
                        // Albums with no stats get 0 plays and 0 completion. They pass the
                        // deep-cut threshold and sort before every played album.
                        val playCount = albumTrackStats.sumOf { it.totalPlays }
                        val avgCompletion = if (albumTrackStats.isNotEmpty()) {
                            albumTrackStats.map { it.avgCompletionRate }.average().toFloat()
                        } else {
                            0f
                        }
                        Triple(album, playCount, avgCompletion)
                    }

                    Timber.d("  Found ${albumStats.size} albums")
                    albumStats.take(3).forEach { (album, plays, completion) ->
                        Timber.d(
                            "    - '${album.title}': plays=$plays, completion=${"%.2f".format(completion)}"
                        )
                    }

                    // Boost "deep cuts" - albums by the artist with lower play counts
                    // Return top 4 lesser-played albums as "deep cuts"
                    val selectedDeepCuts = albumStats
                        .filter { it.second <= 100 } // Lower play threshold for deep cuts
                        // Lowest play count first among deep cuts, then highest completion
                        .sortedWith(
                            compareBy<Triple<Album, Int, Float>> { it.second }
                                .thenByDescending { it.third }
                        )
                        .take(4)
                        .map { it.first }

                    // At most 4 albums per artist and 10 artists, so up to 40 candidates reach the
                    // final pick.
                    Timber.d("  Selected ${selectedDeepCuts.size} deep cut albums")
                    deepCuts.addAll(selectedDeepCuts)
                } catch (e: Exception) {
                    Timber.w(e, "Could not get albums for artist: $artistName")
                }
            }

            // Shuffling before take means a different random 20 can come back on each call when
            // there are more than 20 candidates.
            val result = deepCuts.shuffled().take(20)
            Timber.d("Final result: ${result.size} albums")
            result.take(5).forEach { album ->
                Timber.d("  - ${album.title} by ${album.artist}")
            }
            Timber.d("==========================================")
            result
        } catch (e: Exception) {
            Timber.e(e, "Error generating 'Deep Cuts from Favorites'")
            emptyList()
        }
    }

    /**
     * Generates a "Boosted Favorites" smart playlist.
     *
     * Features:
     * - Prioritizes starred albums from the server
     * - Uses play count and completion rate from TrackStats
     * - Shows favorites that haven't been played much (to keep them fresh)
     */
    suspend fun generateBoostedFavoriteAlbums(): List<Album> = withContext(Dispatchers.IO) {
        try {
            Timber.d("========== Boosted Favorites ==========")
            Timber.d("Getting starred albums from server...")
            // Step 1: Get starred albums from the server
            val starredAlbums = getStarredAlbums()
            Timber.d("Found ${starredAlbums.size} starred albums from server")

            // With nothing starred there is nothing to score, so the stats query is skipped.
            if (starredAlbums.isEmpty()) {
                Timber.w("No starred albums found on server - returning empty result")
                return@withContext emptyList()
            }

            // Step 2: Get all track statistics - don't filter by serverId
            Timber.d("Getting track stats...")
            // Stats from every server are matched, so plays of an album with the same id on
            // another server also count.
            val trackStats = trackStatsDao.getMostPlayedTracks(500)
            Timber.d("Found ${trackStats.size} track stats")

            // Step 3: Get album IDs of starred albums
            val starredAlbumIds = starredAlbums.map { it.id }.toSet()
            Timber.d("Starred album IDs: ${starredAlbumIds.size}")

            // Step 4: Group track stats by album and calculate metrics
            val albumMetrics = mutableMapOf<String, Triple<Int, Float, Int>>()

            trackStats
                .filter { it.albumId in starredAlbumIds }
                .groupBy { it.albumId }
                .forEach { (albumId, stats) ->
                    if (albumId != null) {
                        val totalPlays = stats.sumOf { it.totalPlays }
                        val avgCompletionRate = stats.map { it.avgCompletionRate }.average().toFloat()
                        albumMetrics[albumId] = Triple(totalPlays, avgCompletionRate, stats.size)
                    }
                }

            Timber.d("Albums with play stats: ${albumMetrics.size}")
            albumMetrics.entries.take(5).forEach { (albumId, metrics) ->
                Timber.d("  - Album $albumId: plays=${metrics.first}, completion=${metrics.second}, tracks=${metrics.third}")
            }

            // Step 5: Calculate boosted favorite scores
            val scoredAlbums = starredAlbums.mapNotNull { album ->
                val metrics = albumMetrics[album.id]
                if (metrics != null) {
                    val (totalPlays, avgCompletion, trackCount) = metrics
                    // trackCount is the size of a groupBy group, so it is at least 1 here. For
                    // example, 12 plays over 4 tracks gives 3.0, which is only shown in the log.
                    val scorePerTrack = if (trackCount > 0) totalPlays.toFloat() / trackCount.toFloat() else 0f
                    // Worked numbers: 2 plays at 0.5 completion scores 60 - 4 + 5 = 61, 10 plays
                    // at 1.0 scores 45 - 15 + 10 = 40, and 60 plays at 1.0 scores 20 - 30 + 10 =
                    // 0, which the floor lifts to 10. Fewer plays always ranks higher.
                    val boostedScore = when {
                        totalPlays == 0 -> 100f
                        totalPlays == 1 -> 80f
                        totalPlays in 2..3 -> 60f - (totalPlays.toFloat() * 2f) + avgCompletion * 10f
                        totalPlays in 4..10 -> 45f - (totalPlays.toFloat() * 1.5f) + avgCompletion * 10f
                        else -> 20f - (totalPlays.toFloat() * 0.5f) + avgCompletion * 10f
                    }
                    // Every played album keeps at least 10, so heavily played favorites sink to
                    // the bottom but never drop out.
                    Triple(album, maxOf(boostedScore, 10f), scorePerTrack)
                } else {
                    // Starred albums with no stats score 90. That puts them above any played album
                    // except one whose stats sum to 0 plays (100).
                    Triple(album, 90f, 0f)
                }
            }.sortedByDescending { it.second }

            // Only the 20 highest scores are kept below. Shuffling after take changes the order,
            // not which albums are chosen.
            Timber.d("Scored albums: ${scoredAlbums.size}")
            Timber.d("Top 5 boosted favorites:")
            scoredAlbums.take(5).forEach { (album, score, avgPlays) ->
                Timber.d("  - ${album.title} by ${album.artist}: score=$score, avgPlays=$avgPlays")
            }

            // Step 6: Return shuffled results
            return@withContext scoredAlbums.take(20).map { it.first }.shuffled().also {
                Timber.d("Final result: ${it.size} albums")
            }
        } catch (e: Exception) {
            Timber.e(e, "Error generating 'Boosted Favorites'")
            return@withContext emptyList()
        }
    }

    /**
     * The starred albums of the active server
     */
    private suspend fun getStarredAlbums(): List<Album> = withContext(Dispatchers.IO) {
        MusicServiceFactory.getMusicService().getStarred2().albums
    }

    /**
     * Fetch boosted favorites
     * Return a shuffled selection of boosted tracks
     */
    suspend fun generateBoostedFavorites(): List<Track> {
        return try {
            Timber.d("========================================")
            Timber.d("Generating 'Boosted Favorites'")

            // Resolved from the Koin root scope at each call rather than injected.
            val boostRepository: BoostRepository = GlobalContext.get().scopeRegistry.rootScope.get()

            // Get all boosted tracks
            val boostedTracks = boostRepository.getDirectBoostedTracksList()

            // An empty repository still yields an empty list here, not an error.
            Timber.d("Retrieved ${boostedTracks.size} boosted tracks")

            // Shuffle and take up to 50 tracks
            val result = boostedTracks.shuffled().take(50)

            Timber.d("Returning ${result.size} shuffled boosted tracks")
            Timber.d("========================================")

            result
        } catch (e: Exception) {
            Timber.e(e, "Error generating Boosted Favorites")
            emptyList()
        }
    }

    /**
     * Generates a "Most Played Tracks" smart playlist.
     *
     * Features:
     * - Returns tracks with highest play counts
     * - Based on TrackStats total plays
     */
    suspend fun generateMostPlayedTracks(): List<Track> = withContext(Dispatchers.IO) {
        try {
            Timber.d("========================================")
            // 25 stats are drawn at random from the 100 most played, and the returned order is
            // random.
            Timber.d("Generating 'Most Played Tracks'")
            // Get most played tracks from statistics
            val mostPlayed = trackStatsDao.getMostPlayedTracks(100)
                .sortedByDescending { it.totalPlays }
                .shuffled()
                .take(25)
            Timber.d("Found ${mostPlayed.size} most played track stats")
            mostPlayed.take(3).forEach { stats ->
                Timber.d("  - Track ${stats.trackId}: ${stats.totalPlays} plays")
            }

            // Convert track stats to Track objects
            val trackIds = mostPlayed.map { it.trackId }
            val tracks = getTracksFromIds(trackIds).also {
                Timber.d("Generated ${it.size} most played tracks")
            }
            Timber.d("========================================")
            tracks
        } catch (e: Exception) {
            Timber.e(e, "Error generating Most Played Tracks")
            emptyList()
        }
    }

    /**
     * Generates a "Rediscovery" playlist of the given period: tracks not played for [daysAgo]
     * days that were played at least [minPlays] times before.
     */
    suspend fun generateRediscoveryTracks(
        daysAgo: Int,
        minPlays: Int
    ): List<Track> {
        return try {
            Timber.d("Generating 'Rediscovery Tracks' ($daysAgo days, min $minPlays plays)")

            // For example, 30 days subtracts 2,592,000,000 ms from now.
            val cutoffTime = System.currentTimeMillis() - (daysAgo * 24 * 60 * 60 * 1000L)
            // Caps candidates at 200 before selecting, so at most 200 are ever considered.
            val rediscoveryTracks = trackStatsDao.getRediscoveryTracks(
                olderThanMillis = cutoffTime,
                minPlays = minPlays,
                limit = 200
            )

            val maxTracks = 50
            // Periods over 14 days use the play-count ranking; 14 or fewer shuffle all candidates.
            val hasAllTimePeriod = daysAgo > 14

            // Longer periods pick from the most played candidates first
            val selectedTracks = rediscoveryTracks.let { tracks ->
                if (hasAllTimePeriod) {
                    // Takes the top 100 by plays, then shuffles, so the final 50 are random among
                    // them.
                    tracks.sortedWith(RediscoveryTracksComparator()).take(maxTracks * 2).shuffled()
                } else {
                    tracks.shuffled()
                }
            }.take(maxTracks)

            val trackIds = selectedTracks.map { it.trackId }
            val result = getTracksFromIds(trackIds)

            Timber.d("Generated ${result.size} rediscovery tracks")
            result
        } catch (e: Exception) {
            Timber.e(e, "Error generating Rediscovery Tracks")
            emptyList()
        }
    }

    /**
     * Generates a "Rediscovery" smart playlist.
     *
     * Features:
     * - Rediscovers albums/tracks from favorite artists with low play counts
     */
    suspend fun generateNeglectedFavoriteTracks(limit: Int, offset: Int): List<Track> =
        withContext(Dispatchers.IO) {
            try {
                // Get tracks from neglected favorites
                val trackStats = trackStatsDao.getMostPlayedTracks(2000)
                // Group all stats by ARTIST (not per track)
                val artistGroups = trackStats
                    .filter { it.artistId != null }
                    .groupBy { it.artistId!! }
                    .mapValues { (_, stats) ->
                        // Calculate average plays per track for this artist
                        if (stats.isEmpty()) 0f else {
                            stats.sumOf { it.totalPlays }.toFloat() / stats.size.toFloat()
                        }
                    }
                // Calculate average plays for all artists
                val avgPlaysAllArtists = artistGroups.values.average().toFloat()
                // This is a mean of per-artist means, so each artist weighs the same regardless of
                // track count. For example, tracks of 10, 20 and 30 plays give 20, one track of 2
                // plays gives 2, the overall mean is 11, and only the second artist falls below
                // it.
                Timber.d("Rediscovery: Average plays across ${artistGroups.size} artists: $avgPlaysAllArtists plays")
                // Filter artists with below-average plays
                // These represent the "neglected favorites"
                val lowPlayArtistIds = artistGroups
                    .filter { it.value < avgPlaysAllArtists }
                    .keys
                    .toSet()
                Timber.d("Rediscovery: Found ${lowPlayArtistIds.size} artists with below-average plays")
                // With no stats, average() of an empty collection is NaN. No artist compares below
                // it, so this branch returns empty.
                if (lowPlayArtistIds.isEmpty()) {
                    Timber.w("Rediscovery: No below-average artists found")
                    return@withContext emptyList()
                }
                // Get tracks from those low-play artists
                val lowPlayTracks = trackStats
                    .filter { it.artistId in lowPlayArtistIds }
                    .map { it.trackId }
                    .drop(offset)
                    .take(limit)
                val tracks = getTracksFromIds(lowPlayTracks)
                Timber.d("Rediscovery generated ${tracks.size} tracks")
                tracks
            } catch (e: Exception) {
                Timber.e(e, "Error generating Rediscovery tracks")
                emptyList()
            }

        }

    /**
     * "Forgotten Gems" - Tracks with high completion rate that haven't been played recently
     * Logic: High quality tracks you loved but forgot about
     *        - Not played in last 60 days
     *        - Completion rate at least 85%
     *        - Was played at least 5 times before
     */
    suspend fun generateForgottenGems(): List<Track> = withContext(Dispatchers.IO) {
        try {
            Timber.d("Generating 'Forgotten Gems'")

            // 60L forces Long arithmetic: 60 days is 5,184,000,000 ms, which would overflow Int.
            // Of the 100 best by completion, a random 50 are picked on each run.
            val sixtyDaysAgo = System.currentTimeMillis() - (60L * 24 * 60 * 60 * 1000)

            // Get tracks with high play count but not played recently
            val forgottenTracks = trackStatsDao.getRediscoveryTracks(
                sixtyDaysAgo,
                5,
                200
            ).filter { it.avgCompletionRate >= 0.85f }
                .sortedByDescending { it.avgCompletionRate } // Sort by quality
                .take(100) // Get top 100 quality tracks
                .shuffled() // Randomize for variety
                .take(50) // Take 50

            val tracks = getTracksFromIds(forgottenTracks.map { it.trackId })
            Timber.d("Generated ${tracks.size} forgotten gems")

            tracks
        } catch (e: Exception) {
            Timber.e(e, "Error generating Forgotten Gems")
            emptyList()
        }
    }

    /**
     * "Your Weekly Mix" - Smart mix based on listening patterns
     * Logic: Combination of:
     *        - Recent favorites (last 2 weeks)
     *        - Time-of-day matched tracks
     *        - Discovery albums with few plays
     */
    suspend fun generateWeeklyMix(): List<Album> = withContext(Dispatchers.IO) {
        // Any failure, including one from a DAO call, yields an empty mix instead of propagating.
        try {
            Timber.d("Generating 'Your Weekly Mix' playlist")

            // 14 days = 1,209,600,000 ms; the same cutoff bounds both recent favorites and the
            // hour-matched plays.
            val twoWeeksAgo = System.currentTimeMillis() - (14L * 24 * 60 * 60 * 1000)

            // Part 1: Recent favorites
            val recentFavorites = getAlbumsFromTrackStats(
                trackStatsDao.getRecentlyPlayedStats(200)
                    .filter { it.lastPlayed?.let { last -> last >= twoWeeksAgo } == true }
                    .filter { it.avgCompletionRate > 0.6f }
            ).map { it.copy(score = it.playCount * it.avgCompletion) }
                .sortedByDescending { it.score }.take(12).map { it.album }

            // Part 2: Time-of-day matched tracks
            val currentHour = LocalDateTime.now().hour
            // Hour is 0..23 in the device's default time zone, so results shift with the time the
            // mix is built.
            val timeMatchedPlays = playEventDao.getPlaysForHour(
                currentHour,
                twoWeeksAgo
            )

            // Keeps only most-played tracks that also had a play at this hour, and skips albums
            // already chosen as favorites so the parts don't repeat.
            val timeMatchedTracks = trackStatsDao.getMostPlayedTracks(200)
                .filter { stat ->
                    timeMatchedPlays.any { it.trackId == stat.trackId }
                }
                .filter { stat ->
                    // Exclude albums already in recentFavorites
                    recentFavorites.none { album ->
                        album.id == stat.albumId
                    }
                }

            val timeMatch = getAlbumsFromTrackStats(timeMatchedTracks)
                .map { it.copy(score = it.playCount * it.avgCompletion) }
                .sortedByDescending { it.score }
                .take(7)
                .map { it.album }

            // Part 3: Discovery tracks - less played
            val discoveryTracks = trackStatsDao.getMostPlayedTracks(300)
                .filter { it.totalPlays in 1..3 } // Not overplayed
                .filter { stat ->
                    // Not in recent favorites or time match
                    recentFavorites.none { album -> album.id == stat.albumId } &&
                        timeMatch.none { album -> album.id == stat.albumId }
                }

            val discovery = getAlbumsFromTrackStats(discoveryTracks)
                .sortedByDescending { it.score }
                .shuffled()
                .take(5)
                .map { it.album }

            // Combine and drop duplicate albums
            val mix = (recentFavorites + timeMatch + discovery)
                .distinctBy { it.id }
                .take(25) // Total 25 albums in mix

            // The parts give at most 12 + 7 + 5 = 24 albums, so the cap of 25 never trims;
            // distinctBy keeps the first copy, so earlier parts win.
            Timber.d("Generated ${mix.size} albums for 'Your Weekly Mix' (${recentFavorites.size} recent, ${timeMatch.size} time-matched, ${discovery.size} discovery)")

            mix
        } catch (e: Exception) {
            Timber.e(e, "Error generating 'Your Weekly Mix'")
            emptyList()
        }
    }

    /**
     * Per-album aggregate; each part of the mix ranks albums by score.
     */
    data class AlbumScore(
        val albumId: String,
        val album: Album,
        val score: Float,
        val playCount: Int,
        val avgCompletion: Float,
        val lastPlayed: Long?
    )

}
