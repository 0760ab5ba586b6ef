package org.prirevia.ultrasonic.ui.screens

// Content type of the library item at the given index.
class ItemTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Any?, Any?> {
    /**
     * p1 must be a Number, or this throws ClassCastException. toInt truncates, so 2.7 gives index
     * 2.
     */
    override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())

    operator fun invoke(i: Int): Any? = contentType(items[i])
}
