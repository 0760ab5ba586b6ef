/*
 * Orders map entries so that those with larger list values come first.
 */
package org.prirevia.ultrasonic.service

class BoostTracksSizeDescending : Comparator<Map.Entry<Any?, List<Any?>>> {
    override fun compare(a: Map.Entry<Any?, List<Any?>>, b: Map.Entry<Any?, List<Any?>>): Int = b.value.size.compareTo(a.value.size)
}
