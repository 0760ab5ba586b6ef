package org.prirevia.ultrasonic.ui.screens

// Yields null for every item, used when no per-item value is given
internal object NullItemKey : (Any?) -> Any? {
    /**
     * The argument is ignored, so every item maps to null.
     */
    override fun invoke(item: Any?): Any? = null
}
