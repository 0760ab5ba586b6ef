/*
 * Orders track stats by completion rate times total plays, highest first; e.g. 0.5 × 40 = 20 beats
 * 0.9 × 10 = 9.
 */
package org.prirevia.ultrasonic.service

import org.prirevia.ultrasonic.data.TrackStats

class ForgottenGemsScoreDescending : Comparator<TrackStats> {
    override fun compare(a: TrackStats, b: TrackStats): Int {
        val scoreA = a.avgCompletionRate * a.totalPlays
        val scoreB = b.avgCompletionRate * b.totalPlays
        return scoreB.compareTo(scoreA)
    }
}
