/*
 * Orders track stats by average completion rate, so the highest rate comes first.
 */
package org.prirevia.ultrasonic.service

import org.prirevia.ultrasonic.data.TrackStats

class FlowStateAvgCompletionDescending : Comparator<TrackStats> {
    override fun compare(a: TrackStats, b: TrackStats): Int = b.avgCompletionRate.compareTo(a.avgCompletionRate)
}
