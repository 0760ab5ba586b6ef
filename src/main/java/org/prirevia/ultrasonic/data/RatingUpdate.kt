package org.prirevia.ultrasonic.data

import androidx.media3.common.Rating

/**
 * Represents a rating update event.
 */
data class RatingUpdate(val id: String, val rating: Rating, val success: Boolean? = null)
