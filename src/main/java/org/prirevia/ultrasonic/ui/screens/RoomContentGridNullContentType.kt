package org.prirevia.ultrasonic.ui.screens

// Default content type for grid items: no content type.
internal object RoomContentGridNullContentType : (Any) -> Any?
{
    /**
     * Returning null puts every grid item under the same content type.
     */
    override fun invoke(item: Any): Any?
    {
        return null
    }
}
