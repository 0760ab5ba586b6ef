/*
 * Orders triples by the integer in their second slot, largest first.
 */
package org.prirevia.ultrasonic.service

class YearRewindSecondDescending : Comparator<Triple<Any?, Int, Any?>> {
    override fun compare(a: Triple<Any?, Int, Any?>, b: Triple<Any?, Int, Any?>): Int = b.second.compareTo(a.second)
}
