/*
 * Orders integer map entries by their value, largest count first.
 */
package org.prirevia.ultrasonic.service

class YearRewindCountDescending : Comparator<Map.Entry<Int, Int>> {
    override fun compare(a: Map.Entry<Int, Int>, b: Map.Entry<Int, Int>): Int = b.value.compareTo(a.value)
}
