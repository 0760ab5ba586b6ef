/*
 * A content-type function that returns null for every item.
 */
package org.prirevia.ultrasonic.ui.components

internal object RoomItemsNoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
