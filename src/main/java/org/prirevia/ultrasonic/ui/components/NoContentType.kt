/*
 * A content-type function that returns null for every item.
 */
package org.prirevia.ultrasonic.ui.components

internal object NoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
