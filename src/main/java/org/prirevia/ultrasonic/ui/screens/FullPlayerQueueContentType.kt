/*
 * Maps each queue index to the content type null, after reading items[index], which throws for an
 * out-of-range index.
 */
package org.prirevia.ultrasonic.ui.screens

internal class FullPlayerQueueContentType(private val items: List<Any?>) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    items[index]
    return null
  }
}
