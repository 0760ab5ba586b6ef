/*
 * Adapts a per-item content-type selector into an index-based lookup over items.
 */
package org.prirevia.ultrasonic.ui.screens

internal class RoomContentGridContentTypeLambda<T>(
    val contentType: (T) -> Any?,
    val items: List<T>
) : (Int) -> Any?
{
    override fun invoke(index: Int): Any? = contentType(items[index])
}
