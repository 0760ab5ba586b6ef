/*
 * Ranks triples by a bucket weight derived from the play count in second, so rarely played entries
 * come first.
 */
package org.prirevia.ultrasonic.service

class DeepCutsBucketComparator : Comparator<Triple<String, Int, Float>> {
    override fun compare(a: Triple<String, Int, Float>, b: Triple<String, Int, Float>): Int {
        // Counts of zero or below get weight 10; e.g. 5 plays (100) sorts before 30 plays (50),
        // and counts in the same bucket tie.
        fun bucketWeight(plays: Int): Int = when (plays) {
            in 1..10 -> 100
            in 11..50 -> 50
            in 51..100 -> 25
            else -> 10
        }
        return bucketWeight(b.second).compareTo(bucketWeight(a.second))
    }
}
