package org.prirevia.ultrasonic.ui.screens

// Content type of the search result item at the given index.
class SearchItemTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Any?, Any?> {
    /**
     * index must be a Number, or this throws ClassCastException. toInt truncates, so 4.9 gives index
     * 4.
     */
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())

    operator fun invoke(i: Int): Any? = contentType(items[i])
}
