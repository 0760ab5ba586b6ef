package org.prirevia.ultrasonic.ui.screens

// Yields no key for any search result item.
object NullSearchItemKey : Function1<Any?, Void?> {
    /**
     * p1 is ignored, so every search item gets a null key.
     */
    override fun invoke(p1: Any?): Void? = null
}
