package org.prirevia.ultrasonic.model

/**
 * The heading of one month in the boosted tracks list.
 *
 * @param monthName The month's name, as BoostedTracksViewModel formats it
 * @param year The year of the month
 * @param timestamp A time in the first day of the month
 */
data class MonthHeader(val monthName: String, val year: Int, val timestamp: Long)
