/*
 * Records playback history in local databases: each player callback (play, skip, stop, session
 * end) is queued as one background block and returns at once. A play first stores the track's
 * metadata if absent, ends any event still open, makes sure a session row exists, then inserts a
 * new event and keeps it as the current one. A skip or stop finishes that event with a played time
 * and a completion fraction, and finishing an event folds it into per-track totals. The current
 * event, session id and start time are read and written only inside queued blocks, so calls apply
 * one at a time, in the order they were made. Failures are logged and swallowed, so they never
 * reach the caller.
 */
package org.prirevia.ultrasonic.service

import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.ArtistTimePatternDao
import org.prirevia.ultrasonic.data.ListeningSession
import org.prirevia.ultrasonic.data.ListeningSessionDao
import org.prirevia.ultrasonic.data.PlayContext
import org.prirevia.ultrasonic.data.PlayEvent
import org.prirevia.ultrasonic.data.PlayEventDao
import org.prirevia.ultrasonic.data.PlaySource
import org.prirevia.ultrasonic.data.TimeContext
import org.prirevia.ultrasonic.data.TrackStats
import org.prirevia.ultrasonic.data.TrackStatsDao
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

/**
 * Tracks music listening events and maintains play statistics.
 * Captures play events, listening sessions, and updates track/artist statistics.
 */
class ListeningTracker : KoinComponent {
    /**
     * These getters ask Koin for the DAO on every access instead of keeping one, whereas the
     * provider below is resolved lazily once.
     */
    private val playEventDao: PlayEventDao get() = get()
    private val trackStatsDao: TrackStatsDao get() = get()
    private val artistTimePatternDao: ArtistTimePatternDao get() = get()
    private val sessionDao: ListeningSessionDao get() = get()
    private val activeServerProvider: ActiveServerProvider by inject()

    /**
     * A single-lane IO view runs at most one block at a time, and the SupervisorJob keeps one
     * failed block from cancelling the scope and every later one.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    /**
     * Held for the whole of a block, across its suspension points, so a queued block cannot start
     * while the one before it is suspended in a DAO call.
     */
    private val mutex = Mutex()

    // Current session tracking
    private var currentSessionId: String? = null
    /**
     * Set by a play and cleared when that play ends, so a non-null value means one event is still
     * open.
     */
    private var currentPlayEvent: PlayEvent? = null
    private var playStartTime: Long = 0
    private var lastProgressUpdate: Long = 0

    /**
     * Called when a track starts playing
     * Captures the initial play event and tracks stats
     */
    fun trackPlay(
        track: Track,
        playSource: PlaySource,
        sessionId: String? = null
    ) {
        // The caller gets no result or error: the work runs later on the scope, after every block
        // queued before it.
        launchInOrder {
            try {
                val now = System.currentTimeMillis()
                // Hour and weekday come from the default time zone at the moment the block runs,
                // not when trackPlay was called.
                val calendar = Calendar.getInstance()

                // Store track metadata
                storeTrackMetadata(track)

                // End any previous play event
                currentPlayEvent?.let { endPlay(it, now) }

                // Generate session ID if needed
                val session = sessionId ?: currentSessionId ?: generateSessionId()

                // Convert PlaySource to PlayContext
                val playContext = playSource.toPlayContext()

                // Start listening session if needed
                ensureSessionExists(session, playContext, now)

                // Create new play event
                val playEvent = PlayEvent(
                    trackId = track.id,
                    timestamp = now,
                    duration = track.duration ?: 0,
                    playedDuration = 0,
                    completionPercentage = 0.0f,
                    playSource = playSource.name,
                    sessionId = session,
                    serverId = track.serverId.toString(),
                    hourOfDay = calendar.get(Calendar.HOUR_OF_DAY),
                    dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK),
                    timeContext = TimeContext.fromHour(calendar.get(Calendar.HOUR_OF_DAY)).name,
                    artistId = track.artistId,
                    albumId = track.albumId,
                    genre = track.genre
                )

                // Save the play event
                val eventId = playEventDao.insert(playEvent)
                // endPlay above sets currentPlayEvent to null, so it has to run before this
                // assignment or the new event would be dropped at once; the copy carries the row
                // id, so later updates hit the inserted row.
                currentPlayEvent = playEvent.copy(id = eventId)
                // The session is the caller's id if given, else the current one, else a new one,
                // and it is reused by later plays until endSession clears it.
                currentSessionId = session
                // Equal to the event timestamp, so trackSkip and endPlay measure played time from
                // the same start.
                playStartTime = now
                lastProgressUpdate = now

                Timber.d("Started tracking play: ${track.title} by ${track.artist}")
            } catch (e: Exception) {
                Timber.e(e, "Error tracking play for track: ${track.title}")
            }
        }
    }

    /**
     * Called when a track is skipped
     */
    fun trackSkip(
        track: Track,
        currentPosition: Int,
        skipReason: String
    ) {
        // The track supplies only the duration and log text; the event updated is always the
        // current one, whichever track is passed.
        launchInOrder {
            try {
                val now = System.currentTimeMillis()
                // With no open event, such as a skip after a stop, nothing is written.
                val playEvent = currentPlayEvent ?: return@launchInOrder

                // Completion is the position relative to the track duration, 0 if the duration is unknown
                val duration = track.duration
                // Position and duration are both in seconds: position 90 of 180 gives 0.5, and
                // position 200 of 180 is clamped to 1.0.
                val completionPercentage = if (duration != null && duration > 0) {
                    (currentPosition.toFloat() / duration).coerceIn(0f, 1f)
                } else {
                    0f
                }

                // Update the play event with skip information
                val updatedEvent = playEvent.copy(
                    playedDuration = ((now - playStartTime) / 1000).toInt(),
                    completionPercentage = completionPercentage
                )

                // endPlay then writes the row again with the same played time and, with no
                // position passed, keeps this completion before it updates the stats.
                playEventDao.update(updatedEvent)

                // Mark the end of this play
                endPlay(updatedEvent, now)

                // The percent is truncated, so a completion of 0.666 logs as 66%.
                Timber.d("Tracked skip: ${track.title} at ${currentPosition}s (${(updatedEvent.completionPercentage * 100).toInt()}%)")
            } catch (e: Exception) {
                Timber.e(e, "Error tracking skip")
            }
        }
    }

    /**
     * Called when playback stops (not skip, just stops)
     */
    fun trackStop(currentPosition: Int) {
        // Unlike endSession, this passes the position, so the completion comes from where playback
        // stopped.
        launchInOrder {
            try {
                val now = System.currentTimeMillis()
                currentPlayEvent?.let { endPlay(it, now, currentPosition) }
            } catch (e: Exception) {
                Timber.e(e, "Error tracking stop")
            }
        }
    }

    /**
     * Called when the session should end
     */
    fun endSession() {
        // The session id is kept across stops; only this call ends the session, so the next play
        // starts a new one.
        launchInOrder {
            try {
                val now = System.currentTimeMillis()
                // The open play is ended first so its stats are saved before the session is
                // closed.
                currentPlayEvent?.let { endPlay(it, now) }

                // If the session row is missing, no end time is written, but the id is still
                // cleared below.
                currentSessionId?.let { sessionId ->
                    val session = sessionDao.getSession(sessionId)
                    session?.let {
                        sessionDao.update(it.copy(endTime = now))
                        Timber.d("Ended listening session: $sessionId")
                    }
                }

                currentSessionId = null
            } catch (e: Exception) {
                Timber.e(e, "Error ending session")
            }
        }
    }

    /**
     * Runs [block] on IO after every call made before it has finished, so that a stop or skip
     * followed by the next play is recorded in that order.
     */
    private fun launchInOrder(block: suspend () -> Unit) {
        // Blocks run in the order they take the lock, so a skip queued before the next play ends
        // the old event before the new one is created.
        scope.launch { mutex.withLock { block() } }
    }

    /**
     * Ends a play event and updates statistics
     */
    private suspend fun endPlay(playEvent: PlayEvent, endTime: Long, position: Int? = null) {
        // Played time is measured on the wall clock: a timestamp of 1_000_000 and an end of
        // 1_095_500 give 95 seconds, with the rest truncated.
        try {
            // Played time is the wall-clock time since the event timestamp, not the playback
            // position, in seconds like the track duration.
            val playedDuration = ((endTime - playEvent.timestamp) / 1000).toInt()
            // Without a position or a known duration, the stored completion is kept
            val completionPercentage = if (position != null) {
                // With an unknown duration of 0, a stop at position 45 keeps the stored
                // completion, which is 0 for an event never skipped.
                if (playEvent.duration > 0) {
                    (position.toFloat() / playEvent.duration).coerceIn(0f, 1f)
                } else {
                    playEvent.completionPercentage
                }
            } else {
                playEvent.completionPercentage
            }

            val updatedEvent = playEvent.copy(
                playedDuration = playedDuration,
                completionPercentage = completionPercentage
            )

            // If this update throws, the catch below runs, no stats are changed and the event
            // stays current, so the next play, stop or session end tries again.
            playEventDao.update(updatedEvent)

            // Update track statistics
            updateTrackStats(updatedEvent)

            // Update artist time patterns
            updateArtistTimePatterns(updatedEvent)

            // Reached even when the stats steps fail, since each of them catches and logs its own
            // errors.
            currentPlayEvent = null
        } catch (e: Exception) {
            Timber.e(e, "Error ending play event")
        }
    }

    /**
     * Updates track statistics after a play
     */
    private suspend fun updateTrackStats(playEvent: PlayEvent) {
        try {
            // Stats are looked up by track id alone, with no server id.
            val currentStats = trackStatsDao.getStatsForTrack(playEvent.trackId)

            val stats = if (currentStats != null) {
                // Update existing stats
                val newTotalPlays = currentStats.totalPlays + 1
                val newTotalDuration = currentStats.totalPlayedDuration + playEvent.playedDuration
                // The mean is rebuilt from the old count: 3 plays averaging 0.6 plus a play at 0.3
                // give (1.8 + 0.3) / 4 = 0.525.
                val newAvgCompletion =
                    (
                        currentStats.avgCompletionRate * currentStats.totalPlays +
                        playEvent.completionPercentage
                        ) / newTotalPlays
                // Any play below half completion counts as a skip, whether it ended by skip, stop
                // or the next play, and exactly 0.5 does not count.
                val newSkipCount = if (playEvent.completionPercentage < 0.5f) {
                    currentStats.skipCount + 1
                } else {
                    currentStats.skipCount
                }

                currentStats.copy(
                    totalPlays = newTotalPlays,
                    totalPlayedDuration = newTotalDuration,
                    avgCompletionRate = newAvgCompletion,
                    lastPlayed = playEvent.timestamp,
                    skipCount = newSkipCount,
                    lastUpdated = System.currentTimeMillis()
                )
            } else {
                // Create new stats
                TrackStats(
                    trackId = playEvent.trackId,
                    serverId = playEvent.serverId,
                    artistId = playEvent.artistId,
                    albumId = playEvent.albumId,
                    genre = playEvent.genre,
                    totalPlays = 1,
                    totalPlayedDuration = playEvent.playedDuration,
                    avgCompletionRate = playEvent.completionPercentage,
                    firstPlayed = playEvent.timestamp,
                    lastPlayed = playEvent.timestamp,
                    skipCount = if (playEvent.completionPercentage < 0.5f) 1 else 0
                )
            }

            // The same insert call saves both a new row and the updated copy of an existing one.
            trackStatsDao.insert(stats)
        } catch (e: Exception) {
            Timber.e(e, "Error updating track stats")
        }
    }

    /**
     * Updates artist time pattern statistics
     */
    private suspend fun updateArtistTimePatterns(playEvent: PlayEvent) {
        try {
            val artistId = playEvent.artistId ?: return

            // Patterns are not stored yet; only the intended update is logged
            Timber.d("Would update artist time pattern for $artistId at ${playEvent.timeContext}")
        } catch (e: Exception) {
            Timber.e(e, "Error updating artist time patterns")
        }
    }

    /**
     * Ensures a listening session exists in the database
     */
    private suspend fun ensureSessionExists(sessionId: String, playContext: PlayContext, timestamp: Long) {
        try {
            // Check and insert cannot be split by another block of this tracker, since both run
            // while it holds the lock.
            val existingSession = sessionDao.getSession(sessionId)
            if (existingSession == null) {
                val session = ListeningSession(
                    sessionId = sessionId,
                    startTime = timestamp,
                    playContext = playContext.name
                )
                sessionDao.insert(session)
                Timber.d("Created new listening session: $sessionId")
            }
        } catch (e: Exception) {
            Timber.e(e, "Error ensuring session exists")
        }
    }

    /**
     * Generates a unique session ID
     */
    private fun generateSessionId(): String {
        // The id has the form session_<current millis>_<first 8 characters of a random UUID>.
        return "session_${System.currentTimeMillis()}_${UUID.randomUUID().toString().take(8)}"
    }

    /**
     * Converts PlaySource to PlayContext for session tracking
     */
    private fun PlaySource.toPlayContext(): PlayContext {
        return when (this) {
            PlaySource.ALBUM -> PlayContext.ALBUM_PLAYBACK
            PlaySource.PLAYLIST -> PlayContext.PLAYLIST_PLAYBACK
            PlaySource.SHUFFLE -> PlayContext.SHUFFLE_ALL
            PlaySource.ARTIST_RADIO -> PlayContext.ARTIST_RADIO
            // Every source not listed, including any added later, maps to BACKGROUND_LISTENING.
            PlaySource.RECOMMENDED, PlaySource.DYNAMIC_PLAYLIST -> PlayContext.DISCOVERY
            else -> PlayContext.BACKGROUND_LISTENING
        }
    }

    /**
     * Stores track metadata in the active server's metadata database
     */
    private suspend fun storeTrackMetadata(track: Track) {
        try {
            val trackDao = activeServerProvider.getActiveMetaDatabase().trackDao()
            // The row is keyed by the active server's id, which this code takes apart from the
            // track's own serverId used in the play event.
            val serverId = ActiveServerProvider.getActiveServerId()

            // Check if track already exists
            val existingTrack = trackDao.getTrackById(track.id, serverId)

            // A track that already exists is left unchanged, so its metadata stays as it was when
            // first stored.
            if (existingTrack == null) {
                // Insert new track metadata
                trackDao.insertTrack(
                    id = track.id,
                    serverId = serverId,
                    parent = track.parent,
                    isDirectory = track.isDirectory,
                    title = track.title,
                    album = track.album,
                    albumId = track.albumId,
                    artist = track.artist,
                    artistId = track.artistId,
                    track = track.track,
                    year = track.year,
                    genre = track.genre,
                    contentType = track.contentType,
                    suffix = track.suffix,
                    transcodedContentType = track.transcodedContentType,
                    transcodedSuffix = track.transcodedSuffix,
                    coverArt = track.coverArt,
                    size = track.size,
                    songCount = track.songCount,
                    duration = track.duration,
                    bitRate = track.bitRate,
                    path = track.path,
                    isVideo = track.isVideo,
                    starred = track.starred,
                    discNumber = track.discNumber,
                    type = track.type,
                    created = track.created,
                    closeness = track.closeness,
                    bookmarkPosition = track.bookmarkPosition,
                    userRating = track.userRating,
                    averageRating = track.averageRating,
                    name = track.name
                )
                Timber.d("Stored track metadata: ${track.title} by ${track.artist}")
            }
        } catch (e: Exception) {
            Timber.e(e, "Error storing track metadata for: ${track.title}")
        }
    }
}
