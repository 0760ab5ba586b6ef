package org.prirevia.ultrasonic.data;

import kotlin.coroutines.Continuation;

/**
 * Data Access Object for track statistics
 */
public interface TrackStatsDao {
    // Get stats for a specific track
    Object getStatsForTrack(String trackId, Continuation continuation);

    // Insert track stats
    Object insert(TrackStats stats, Continuation continuation);

    // Update existing track stats
    Object update(TrackStats stats, Continuation continuation);

    // Get most played tracks
    Object getMostPlayedTracks(int limit, Continuation continuation);

    // Get tracks with high completion rates
    Object getHighCompletionTracks(float minCompletionRatio, int limit, Continuation continuation);

    // Get recently played tracks
    Object getRecentlyPlayedStats(int limit, Continuation continuation);

    // Get tracks to rediscover
    Object getRediscoveryTracks(long notSincePlayedTimestamp, int minPlays, int limit, Continuation continuation);
}
