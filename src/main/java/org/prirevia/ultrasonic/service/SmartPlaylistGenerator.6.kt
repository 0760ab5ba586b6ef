package org.prirevia.ultrasonic.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.TrackStats
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

/**
 * Builds album and track selections from local play statistics for the active server.
 */
class SmartPlaylistGenerator : KoinComponent {

    companion object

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

            val trackStatsDao = getTrackStatsDao()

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

            val trackStatsDao = getTrackStatsDao()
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
}
