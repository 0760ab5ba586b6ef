package org.prirevia.ultrasonic.ui.screens

/**
 * Default content type of the album grid items.
 */
object AlbumsGridNullContentType : (Any) -> Nothing? {

    /**
     * Returns the content type of an item.
     *
     * @param item grid item.
     * @return always null.
     */
    override operator fun invoke(item: Any): Nothing? {
        // Returning null for every item puts all grid items in one content type.
        return null
    }
}
