/*
 * Orders play events by timestamp, so the earliest event comes first.
 */
package org.prirevia.ultrasonic.service

import org.prirevia.ultrasonic.data.PlayEvent

class PlayEventTimestampComparator : Comparator<PlayEvent> {
    override fun compare(a: PlayEvent, b: PlayEvent): Int = a.timestamp.compareTo(b.timestamp)
}
