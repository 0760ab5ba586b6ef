/*
 * Turns a per-item key function into a lookup by list index.
 */
package org.prirevia.ultrasonic.ui.screens

class ItemKeyLambda(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
