/*
 * Maps a row index to its content type by applying contentType to items[index].
 */
package org.prirevia.ultrasonic.ui.screens

class RecentlyAddedAlbumsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
