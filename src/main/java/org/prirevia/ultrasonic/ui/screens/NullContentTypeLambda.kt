/*
 * A single shared function object that ignores its argument and always returns null.
 */
package org.prirevia.ultrasonic.ui.screens

object NullContentTypeLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
