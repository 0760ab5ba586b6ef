/*
 * Orders track stats by total plays, so the most played come first.
 */
package org.prirevia.ultrasonic.service

import org.prirevia.ultrasonic.data.TrackStats

class TimeMachineComparator : Comparator<TrackStats> {
    override fun compare(a: TrackStats, b: TrackStats): Int = b.totalPlays.compareTo(a.totalPlays)
}
