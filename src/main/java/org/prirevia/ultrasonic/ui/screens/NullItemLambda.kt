/*
 * Stateless singleton function that ignores its argument and always returns null.
 */
package org.prirevia.ultrasonic.ui.screens

object NullItemLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
