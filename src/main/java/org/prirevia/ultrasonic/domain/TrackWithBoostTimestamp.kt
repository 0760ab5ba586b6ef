package org.prirevia.ultrasonic.domain

/**
 * A boosted track with the time of its latest boost.
 */
data class TrackWithBoostTimestamp(
    val track: Track,
    val latestBoost: Long
)
