/*
 * Maps a list index to a content type by applying contentType to the item at that index; an
 * out-of-range index throws.
 */
package org.prirevia.ultrasonic.fragment

import kotlin.jvm.internal.Lambda

class StarredRoomItemIndexedContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = this@StarredRoomItemIndexedContentType.contentType(this@StarredRoomItemIndexedContentType.items[index])
}
