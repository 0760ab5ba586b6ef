/*
 * Orders string-keyed entries by their float value, highest first.
 */
package org.prirevia.ultrasonic.service

class DeepCutsScoreDescending : Comparator<Map.Entry<String, Float>> {
    override fun compare(a: Map.Entry<String, Float>, b: Map.Entry<String, Float>): Int = b.value.compareTo(a.value)
}
