/*
 * Turns a per-item content type function into an index-based lookup over a fixed list.
 */
package org.prirevia.ultrasonic.ui.screens

class DownloadsSettingsContentTypeItems(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
