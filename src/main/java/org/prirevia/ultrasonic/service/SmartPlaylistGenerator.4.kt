package org.prirevia.ultrasonic.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

class SmartPlaylistGenerator : KoinComponent {

    companion object

    /**
     * 5. Flow State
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
            var highCompletionTracks = getTrackStatsDao().getHighCompletionTracks(0.7f, 20)
                .map { it.trackId }

            // If not enough tracks, lower the threshold
            if (highCompletionTracks.size < 5) {
                Timber.d("Flow State: Not enough high completion favorites, lowering threshold")
                // The 0.6 result replaces the first list rather than adding to it.
                highCompletionTracks = getTrackStatsDao().getHighCompletionTracks(0.6f, 20)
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
                getTrackStatsDao().getRecentlyPlayedStats(200)
                    .find { it.trackId == trackId }?.artistId
            }.distinct()

            if (artistIds.isNotEmpty()) {
                val candidates = getTrackStatsDao().getRecentlyPlayedStats(300)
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
            val recentTracks = getTrackStatsDao().getRecentlyPlayedStats(200)
                .filter { it.trackId !in flowTracks }
                .filter { it.avgCompletionRate >= 0.5f } // Completed at least 50%
                .shuffled()
                .take(5)
            // Shuffling makes each call pick a different sample. With every step full the list
            // holds 5 + 10 + 5 + 5 = 25 ids.
            flowTracks.addAll(recentTracks.map { it.trackId })

            // Get most played from all time
            val mostPlayedTracks = getTrackStatsDao().getMostPlayedTracks(300)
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
                val mostPlayed = getTrackStatsDao().getMostPlayedTracks(100)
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
     * 6. Room Mix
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

}
