/*
 * Turns a list index into the key that key returns for that item.
 */
package org.prirevia.ultrasonic.ui.screens

internal class ItemKeyLookup(
    private val items: List<Any>,
    private val key: (Any?) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
