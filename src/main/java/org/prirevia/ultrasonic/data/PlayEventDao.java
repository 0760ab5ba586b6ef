package org.prirevia.ultrasonic.data;

import kotlin.coroutines.Continuation;

/**
 * Data Access Object for playback event operations
 */
public interface PlayEventDao {
    // Insert a new play event
    Object insert(PlayEvent event, Continuation continuation);

    // Get events since a specific timestamp for analysis
    Object getPlaysSince(long startTime, Continuation continuation);

    // Update an existing play event
    Object update(PlayEvent event, Continuation continuation);

    // Find specific play event by track and timestamp
    Object getPlayEventByTrackAndTimestamp(String trackId, long timestamp, Continuation continuation);

    // Get plays for a specific hour of day for pattern analysis
    Object getPlaysForHour(int hour, long startTime, Continuation continuation);
}
