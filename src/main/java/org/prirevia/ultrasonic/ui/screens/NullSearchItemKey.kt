package org.prirevia.ultrasonic.ui.screens

// Yields no key for any search result item.
object NullSearchItemKey : Function1<Any?, Void?> {
    /**
     * The item is ignored, so every search item gets a null key.
     */
    override fun invoke(item: Any?): Void? = null
}
