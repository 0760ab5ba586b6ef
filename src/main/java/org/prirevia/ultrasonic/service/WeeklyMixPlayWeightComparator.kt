/*
 * Orders album scores by play count weighted by average completion, highest first; e.g. 10 plays
 * at 0.8 (8) beat 20 plays at 0.3 (6).
 */
package org.prirevia.ultrasonic.service

class WeeklyMixPlayWeightComparator : Comparator<SmartPlaylistGenerator.AlbumScore> {
    override fun compare(a: SmartPlaylistGenerator.AlbumScore, b: SmartPlaylistGenerator.AlbumScore): Int {
        val weightA = a.playCount * a.avgCompletion
        val weightB = b.playCount * b.avgCompletion
        return weightB.compareTo(weightA)
    }
}
