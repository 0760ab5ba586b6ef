package org.prirevia.ultrasonic.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

/**
 * Builds smart playlists from the collected play statistics.
 */
class SmartPlaylistGenerator : KoinComponent {

    companion object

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
            val allStats = getTrackStatsDao().getMostPlayedTracks(500)
            Timber.d("Found ${allStats.size} track stats")

            // Calculate artist scores
            val statsByArtist = allStats.filter { it.artistId != null }.groupBy { it.artistId!! }
            // Artist score is total plays times mean completion, e.g. 20 plays at 0.5 gives 10.
            // Only the 500 most played track stats feed it, and only the top 10 artists go on.
            val artistScores = statsByArtist.mapValues { (_, stats) ->
                val totalPlays = stats.sumOf { it.totalPlays }
                val avgCompletion = stats.map { it.avgCompletionRate }.average().toFloat()
                totalPlays * avgCompletion
            }.entries.sortedByDescending { it.value }
                .take(10)
                .map { it.key }

            Timber.d("Top artists identified: ${artistScores.size}")

            // Get album data from database
            val db = activeServerProvider.getActiveMetaDatabase()
            val albumDao = db.albumDao()
            val trackDao = db.trackDao()
            val serverId = org.prirevia.ultrasonic.data.ActiveServerProvider.getActiveServerId()

            // Collect deep cuts for top artists
            val deepCuts = mutableListOf<Album>()
            // The name comes from the first stat's track and falls back to the artist id. It is
            // also passed to the server lookup below.
            artistScores.forEachIndexed { index, artistId ->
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
                        // deep-cut threshold and sort after every played album.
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
                        // Highest play count first among deep cuts, then highest completion
                        .sortedWith(
                            compareByDescending<Triple<Album, Int, Float>> { it.second }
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
    suspend fun generateBoostedFavorites(): List<Album> = withContext(Dispatchers.IO) {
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
            val trackStats = getTrackStatsDao().getMostPlayedTracks(500)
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
            val mostPlayed = getTrackStatsDao().getMostPlayedTracks(100)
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
     * Generates a "Rediscovery" smart playlist.
     *
     * Features:
     * - Rediscovers albums/tracks from favorite artists with low play counts
     */
    suspend fun generateRediscoveryTracks(limit: Int, offset: Int): List<Track> =
        withContext(Dispatchers.IO) {
            try {
                // Get tracks from neglected favorites
                val trackStats = getTrackStatsDao().getMostPlayedTracks(2000)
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
                val tracks = getTracksFromIds(lowPlayTracks)
                Timber.d("Rediscovery generated ${tracks.size} tracks")
                tracks
            } catch (e: Exception) {
                Timber.e(e, "Error generating Rediscovery tracks")
                emptyList()
            }

        }
}
