package org.prirevia.ultrasonic.ui.screens

// Yields no key for any library item.
object NullItemKey : Function1<Any?, Void?> {
    /**
     * The argument is ignored, so the result is always null.
     */
    override fun invoke(item: Any?): Void? = null
}
