package org.prirevia.ultrasonic.util

import java.io.File

/**
 * Checks on the files the app keeps under its storage.
 */
object Storage {
    /** Whether a file or folder exists at [path] */
    fun isPathExists(path: String): Boolean = File(path).exists()
}
