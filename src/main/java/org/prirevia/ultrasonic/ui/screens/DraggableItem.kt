package org.prirevia.ultrasonic.ui.screens

/**
 * Content type of a queue row that can be dragged: the row's position in the queue.
 */
internal data class DraggableItem(val index: Int)
