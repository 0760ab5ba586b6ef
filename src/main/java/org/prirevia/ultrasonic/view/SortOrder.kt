package org.prirevia.ultrasonic.view

/**
 * The order a list of the library is sorted in. No caller names a value yet.
 */
enum class SortOrder
