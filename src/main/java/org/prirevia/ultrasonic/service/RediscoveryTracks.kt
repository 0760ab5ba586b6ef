package org.prirevia.ultrasonic.service

import org.prirevia.ultrasonic.domain.MusicDirectory
import timber.log.Timber

private suspend fun SmartPlaylistGenerator.generateRediscoveryTracks(
    daysAgo: Int,
    minPlays: Int
): List<MusicDirectory.Child> {
    return try {
        Timber.d("Generating 'Rediscovery Tracks' ($daysAgo days, min $minPlays plays)")

        // For example, 30 days subtracts 2,592,000,000 ms from now.
        val cutoffTime = System.currentTimeMillis() - (daysAgo * 24 * 60 * 60 * 1000L)
        // Caps candidates at 200 before selecting, so at most 200 are ever considered.
        val rediscoveryTracks = trackStatsDao.getRediscoveryTracks(
            beforeTimestamp = cutoffTime,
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
