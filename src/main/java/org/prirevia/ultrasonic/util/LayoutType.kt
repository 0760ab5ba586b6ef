package org.prirevia.ultrasonic.util

/**
 * How a list of the library is laid out. No caller names a value yet.
 */
enum class LayoutType
