package org.prirevia.ultrasonic.data

/**
 * Entity representing a single play event
 */
data class PlayEvent(
    val id: Long = 0,
    val trackId: String,
    val timestamp: Long,
    val duration: Int,
    val playedDuration: Int,
    val completionPercentage: Float,
    val playSource: String,
    val sessionId: String,
    val serverId: String,
    val hourOfDay: Int,
    val dayOfWeek: Int,
    val timeContext: String,
    val artistId: String? = null,
    val albumId: String? = null,
    val genre: String? = null
)
