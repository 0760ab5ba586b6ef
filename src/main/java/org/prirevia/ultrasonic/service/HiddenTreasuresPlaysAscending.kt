/*
 * Orders track stats by total plays, so the least played come first.
 */
package org.prirevia.ultrasonic.service

import org.prirevia.ultrasonic.data.TrackStats

class HiddenTreasuresPlaysAscending : Comparator<TrackStats> {
    override fun compare(a: TrackStats, b: TrackStats): Int = a.totalPlays.compareTo(b.totalPlays)
}
