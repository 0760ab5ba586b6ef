/*
 * Orders album scores by their score value, so the highest score comes first.
 */
package org.prirevia.ultrasonic.service

class StuffYouUsedToLoveScoreComparator : Comparator<SmartPlaylistGenerator.AlbumScore> {
    override fun compare(a: SmartPlaylistGenerator.AlbumScore, b: SmartPlaylistGenerator.AlbumScore): Int = b.score.compareTo(a.score)
}
