/*
 * Holds a year and a track ID, compared and hashed by both values.
 */
package org.prirevia.ultrasonic.service

private data class YearTrackPlay(
    val year: Int,
    val trackId: String
)
