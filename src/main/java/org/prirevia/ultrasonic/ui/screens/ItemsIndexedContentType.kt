package org.prirevia.ultrasonic.ui.screens

// Items carry no content type.
private class ItemsIndexedContentType(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Same bounds check as the key mapping; every index gives null.
        items[index]
        return null
    }
}
