/*
 * Maps a list index to its item's content type through contentType.
 */
package org.prirevia.ultrasonic.ui.screens

internal class ContentTypeLookup(
    private val items: List<Any>,
    private val contentType: (Any) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
