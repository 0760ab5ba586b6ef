/*
 * Orders album scores by average completion, highest first; albums with equal averages compare as
 * equal.
 */
package org.prirevia.ultrasonic.service

class WeeklyMixAvgCompletionDescending : Comparator<SmartPlaylistGenerator.AlbumScore> {
    override fun compare(a: SmartPlaylistGenerator.AlbumScore, b: SmartPlaylistGenerator.AlbumScore): Int {
        return b.avgCompletion.compareTo(a.avgCompletion)
    }
}
