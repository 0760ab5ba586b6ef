/*
 * Turns a per-item key function into an index-based key lookup.
 */
package org.prirevia.ultrasonic.ui.screens

internal class RoomContentGridKeyLambda<T>(val key: (T) -> Any, val items: List<T>) : (Int) -> Any
{
    override fun invoke(index: Int): Any = key(items[index])
}
