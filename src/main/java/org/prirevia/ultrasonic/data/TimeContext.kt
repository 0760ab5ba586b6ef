package org.prirevia.ultrasonic.data

import kotlin.ranges.IntRange

/**
 * Time-of-day contexts, each covering a range of hours.
 */
enum class TimeContext(val hourRange: IntRange, private val displayName: String) {
    /**
     * Early morning hours (5-8)
     */
    EARLY_MORNING(5..8, "Early Morning"),
    
    /**
     * Morning hours (9-11)
     */
    MORNING(9..11, "Morning"),
    
    /**
     * Midday hours (12-14)
     */
    MIDDAY(12..14, "Midday"),
    
    /**
     * Afternoon hours (15-17)
     */
    AFTERNOON(15..17, "Afternoon"),
    
    /**
     * Early evening hours (18-20)
     */
    EARLY_EVENING(18..20, "Early Evening"),
    
    /**
     * Evening hours (21-23)
     */
    EVENING(21..23, "Evening"),
    
    /**
     * Late night hours (0-4)
     */
    LATE_NIGHT(0..4, "Late Night");

    companion object {
        /**
         * Gets the time context for a given hour (0-23), falling back to LATE_NIGHT
         */
        fun fromHour(hour: Int): TimeContext {
            // Ranges together cover 0..23 without overlap, so find yields exactly one match; the
            // fallback is reached only for out-of-range input, e.g. 24 or -1 maps to LATE_NIGHT.
            return values().find { hour in it.hourRange } ?: LATE_NIGHT
        }
    }
}
