package org.prirevia.ultrasonic.service

import java.time.LocalDateTime
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.PlayEvent
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

class SmartPlaylistGenerator(
    private val contextEngine: ListeningContextEngine
) : KoinComponent {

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
                val tracks = getRandomTracksFromLibrary(25)
                return@withContext Pair(null, tracks)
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
                val tracks = getRandomTracksFromLibrary(25)
                return@withContext Pair(null, tracks)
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
                val randomTracks = getRandomTracksFromLibrary(25)
                // Return the selected year even though we're using random albums as fallback
                Pair(selectedYear, randomTracks)
            } else {
                Timber.tag("YEAR_REWIND").d("Returning ${tracks.size} tracks from $selectedYear")
                Pair(selectedYear, tracks)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error generating Year Rewind playlist")
            // Fallback to random albums
            val tracks = getRandomTracksFromLibrary(25)
            Pair(null, tracks)
        }
    }

    /**
     * Evaluate current listening context
     */
    private suspend fun evaluateCurrentContext(timestamp: java.time.LocalDateTime): ListeningContext? {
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

}
