package org.prirevia.ultrasonic.data

/**
 * Data Access Object for playback event operations
 */
interface PlayEventDao {
    // Insert a new play event
    suspend fun insert(event: PlayEvent): Long

    // Get events since a specific timestamp for analysis
    suspend fun getPlaysSince(since: Long): List<PlayEvent>

    // Update an existing play event
    suspend fun update(event: PlayEvent)

    // Find specific play event by track and timestamp
    suspend fun getPlayEventByTrackAndTimestamp(trackId: String, timestamp: Long): PlayEvent?

    // Get plays for a specific hour of day for pattern analysis
    suspend fun getPlaysForHour(hourOfDay: Int, since: Long): List<PlayEvent>
}
