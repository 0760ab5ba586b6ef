package org.prirevia.ultrasonic.ui.screens

// Content type of the library item at the given index.
class ItemTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Any?, Any?> {
    /**
     * index must be a Number, or this throws ClassCastException. toInt truncates, so 2.7 gives index
     * 2.
     */
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())

    operator fun invoke(i: Int): Any? = contentType(items[i])
}
