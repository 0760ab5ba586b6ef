package org.prirevia.ultrasonic.model

import org.prirevia.ultrasonic.domain.MusicDirectory

/**
 * One row of the boosted tracks list: a month's header, or a track boosted in that month.
 */
sealed class BoostedTrackItem {
    data class Header(val monthHeader: MonthHeader) : BoostedTrackItem()

    /**
     * @param boostTimestamp The time of the track's latest boost, in milliseconds
     */
    data class TrackItem(val track: MusicDirectory.Child, val boostTimestamp: Long) : BoostedTrackItem()
}
