package org.prirevia.ultrasonic.ui.screens

// Default content type for lazy list items: always null.
object NullItemKey : (Any?) -> Nothing? {
    /**
     * The item is ignored, so every item reports the same type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
