package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.service.lastfm.ImportStats

/**
 * Sealed class representing the state of a Last.fm import operation.
 */
sealed class ImportState {
    /**
     * Idle state - no import happening.
     */
    object Idle : ImportState()

    /**
     * Import has been started.
     */
    object Started : ImportState()

    /**
     * Parsing the import file.
     *
     * @param total Total number of tracks to process
     */
    data class Parsing(val total: Int) : ImportState()

    /**
     * Importing scrobbles.
     *
     * @param processed Number of tracks processed so far
     * @param total Total number of tracks
     * @param matched Number of tracks matched to library
     * @param imported Number of entries imported
     */
    data class Importing(
        val processed: Int,
        val total: Int,
        val matched: Int,
        val imported: Int,
    ) : ImportState()

    /**
     * Import completed successfully.
     *
     * @param stats Final statistics
     */
    data class Completed(val stats: ImportStats) : ImportState()

    /**
     * An error occurred during import.
     *
     * @param message Error message
     */
    data class Error(val message: String) : ImportState()
}
