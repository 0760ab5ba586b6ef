package org.prirevia.ultrasonic.domain

import java.util.Date

/**
 * One boost of a track: the user's "more of this" mark, with its date.
 */
data class BoostRecord(
    val id: Long = 0,
    val trackId: String,
    val serverId: Int,
    val boostDate: Date
)
