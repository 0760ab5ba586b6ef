package org.prirevia.ultrasonic.ui.screens

// Maps a list index to the key produced for that item.
private class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    /**
     * An index outside items throws; key also receives the element.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
