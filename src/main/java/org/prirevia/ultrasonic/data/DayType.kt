package org.prirevia.ultrasonic.data

/**
 * Whether a play happened on a weekday or at the weekend.
 */
enum class DayType {
    WEEKDAY,
    WEEKEND
}
