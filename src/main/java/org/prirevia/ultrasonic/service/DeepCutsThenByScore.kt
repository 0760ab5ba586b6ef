/*
 * Adds a tie-breaker to a given triple comparator: its result wins when nonzero, and on a tie the
 * triple with the larger float in third comes first.
 */
package org.prirevia.ultrasonic.service

class DeepCutsThenByScore(
    private val previous: Comparator<Triple<String, Int, Float>>
) : Comparator<Triple<String, Int, Float>> {
    override fun compare(a: Triple<String, Int, Float>, b: Triple<String, Int, Float>): Int {
        val primaryResult = previous.compare(a, b)
        return if (primaryResult != 0) {
            primaryResult
        } else {
            b.third.compareTo(a.third)
        }
    }
}
