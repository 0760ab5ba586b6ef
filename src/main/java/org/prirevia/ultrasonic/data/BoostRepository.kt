/*
 * Records boosts of tracks in the local metadata database and reads them back. Each call scopes
 * itself to the active server's id, which falls back to 0 when no server is active. boostTrack
 * stamps the track with that id and inserts a track row if none exists. It then adds a timestamped
 * boost record and re-queries the count and list only to log them. The read methods return DAO
 * results, and getBoostedTracks also attaches a logging observer to whichever LiveData it returned
 * last.
 */
package org.prirevia.ultrasonic.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.prirevia.ultrasonic.domain.BoostRecord
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.domain.TrackWithBoostTimestamp
import timber.log.Timber
import java.util.Date

/**
 * Repository for handling boost operations
 */
class BoostRepository(private val metaDatabase: MetaDatabase) : KoinComponent {
    /**
     * Injected lazily through Koin, so it is resolved on first use rather than at construction.
     */
    private val activeServerProvider: ActiveServerProvider by inject()

    /**
     * Holds the LiveData the logging observer is attached to, so the next getBoostedTracks call
     * can detach it before attaching to the new one; null until the first call.
     */
    private var debugSource: LiveData<List<TrackWithBoostTimestamp>>? = null

    private val debugObserver = Observer<List<TrackWithBoostTimestamp>> { tracks ->
        Timber.d("Repository: LiveData updated with ${tracks.size} boosted tracks")
        tracks.forEach { item ->
            Timber.d("Repository: Boosted track: ${item.track.title}, id: ${item.track.id}, timestamp: ${item.latestBoost}")
        }
    }

    /**
     * Boost a track (increment its boost count)
     * @param track The track to boost
     * @return true if successful, false otherwise
     */
    suspend fun boostTrack(track: Track): Boolean = withContext(Dispatchers.IO) {
        try {
            // With no active server the id becomes 0, and that 0 is then used for both the track
            // row and the boost record.
            val activeServerId = activeServerProvider.getActiveServer()?.id ?: 0
            
            Timber.d("Repository: Boosting track: ${track.title}, id: ${track.id}, serverId: $activeServerId")
            
            val trackDao = metaDatabase.trackDao()

            // Make sure the track has the correct serverId
            if (track.serverId != activeServerId) {
                Timber.d("Updating track serverId from ${track.serverId} to $activeServerId")
                // This mutates the caller's Track in place, so its serverId matches the active
                // server afterwards even if boosting later fails.
                track.serverId = activeServerId
            }

            // Make sure track exists in the database first
            val existingTrack = trackDao.getTrackById(track.id, activeServerId)
            
            // The lookup matches id and server id together, so the same track id stored under
            // another server counts as missing and gets its own row.
            if (existingTrack == null) {
                Timber.d("Track not found in database, inserting it first")
                trackDao.insertTrack(
                    track.id,
                    activeServerId,
                    track.parent,
                    track.isDirectory,
                    track.title,
                    track.album,
                    track.albumId,
                    track.artist,
                    track.artistId,
                    track.track,
                    track.year,
                    track.genre,
                    track.contentType,
                    track.suffix,
                    track.transcodedContentType,
                    track.transcodedSuffix,
                    track.coverArt,
                    track.size,
                    track.songCount,
                    track.duration,
                    track.bitRate,
                    track.path,
                    track.isVideo,
                    track.starred,
                    track.discNumber,
                    track.type,
                    track.created,
                    track.closeness,
                    track.bookmarkPosition,
                    track.userRating,
                    track.averageRating,
                    track.name
                )
                Timber.d("Inserted track: ${track.title}, id: ${track.id}, serverId: ${track.serverId}")
            } else {
                Timber.d("Track already exists in database: ${existingTrack.title}, id: ${existingTrack.id}, serverId: ${existingTrack.serverId}")
            }
            
            // Now record the boost
            val boostRecord = BoostRecord(
                0L,
                track.id,
                activeServerId,
                Date()
            )
            
            // Written only after a track row with the same id and server id is known to exist.
            val result = metaDatabase.boostRecordDao().insertBoostRecord(boostRecord)
            Timber.d("Created boost record with id: $result for track: ${track.title}")
            
            // Verify the boost was recorded
            val boostCount = metaDatabase.boostRecordDao().getBoostCountForTrack(track.id, activeServerId)
            // The count here and the list check below only feed log lines; neither affects the
            // returned value.
            Timber.d("Track now has $boostCount boosts")
            
            // Check if track appears in boosted tracks query
            val boostedTracks = metaDatabase.boostRecordDao().getBoostedTracksList()
            // The list query takes no server id, so matching on both fields keeps a same-id track
            // from another server from counting as found.
            val trackFound = boostedTracks.any { it.id == track.id && it.serverId == activeServerId }
            Timber.d("Track found in boosted tracks list: $trackFound")
            
            // True only when the value returned by the insert is positive, so 5 gives true while 0
            // or a negative value gives false.
            result > 0
        } catch (e: Exception) {
            Timber.e(e, "Repository: Error boosting track: ${track.title}")
            // An exception from the lookup, the inserts or the verification queries is logged and
            // turned into false rather than rethrown.
            false
        }
    }

    /**
     * Get the boost count for a track
     * @param track The track to check
     * @return The number of times the track has been boosted
     */
    suspend fun getBoostCountForTrack(track: Track): Int = withContext(Dispatchers.IO) {
        val activeServerId = activeServerProvider.getActiveServer()?.id ?: 0
        // Unlike boostTrack this has no try/catch, so a database error reaches the caller.
        val count = metaDatabase.boostRecordDao().getBoostCountForTrack(track.id, activeServerId)
        Timber.d("Repository: Track ${track.title} has $count boosts")
        count
    }
    
    /**
     * Get all boosted tracks with their latest boost timestamp
     * @return LiveData containing a list of boosted tracks with timestamp
     */
    fun getBoostedTracks(): LiveData<List<TrackWithBoostTimestamp>> {
        val activeServerId = activeServerProvider.getActiveServer()?.id ?: 0
        Timber.d("Repository: Getting boosted tracks for serverId: $activeServerId")
        // The DAO call takes no server id; activeServerId above is only logged.
        val result = metaDatabase.boostRecordDao().getBoostedTracksWithTimestamps()
        
        // Observe the result for debugging
        debugSource?.removeObserver(debugObserver)
        // observeForever must run on the main thread, so this method must be called from it. The
        // observer has no lifecycle owner and keeps receiving updates until the next call removes
        // it.
        result.observeForever(debugObserver)
        debugSource = result
        
        return result
    }
    
    /**
     * Get all boosted tracks as a simple list (for debugging)
     * @return List of boosted tracks
     */
    suspend fun getDirectBoostedTracksList(): List<Track> = withContext(Dispatchers.IO) {
        try {
            val activeServerId = activeServerProvider.getActiveServer()?.id ?: 0
            Timber.d("Repository: Direct query for boosted tracks, serverId: $activeServerId")
            
            // As in getBoostedTracks, this query is not filtered by the server id logged above.
            val tracks = metaDatabase.boostRecordDao().getBoostedTracksList()
            Timber.d("Repository: Direct query found ${tracks.size} boosted tracks")
            
            tracks.forEach {
                Timber.d("Repository: Direct query found track: ${it.title}, id: ${it.id}")
            }
            
            tracks
        } catch (e: Exception) {
            Timber.e(e, "Repository: Error getting direct boosted tracks list")
            // Failures yield an empty list, so callers cannot tell an error from having no boosted
            // tracks.
            emptyList()
        }
    }
}
