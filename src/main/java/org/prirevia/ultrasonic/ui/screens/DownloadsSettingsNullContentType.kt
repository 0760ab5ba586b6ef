package org.prirevia.ultrasonic.ui.screens

// Content type lookup for the lazy list items: every item has no content type
object DownloadsSettingsNullContentType : Function1<Any?, Nothing?> {
    /**
     * Ignores its argument, so every item gets the same null content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
