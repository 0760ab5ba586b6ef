/*
 * Orders track stats by total plays, most played first, and equal counts compare as ties.
 */
package org.prirevia.ultrasonic.service

import org.prirevia.ultrasonic.data.TrackStats

class RediscoveryTracksComparator : Comparator<TrackStats> {
    override fun compare(a: TrackStats, b: TrackStats): Int {
        return b.totalPlays.compareTo(a.totalPlays)
    }
}
