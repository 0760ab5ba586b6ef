/*
 * Represents import progress as a closed set of states, letting a when expression cover every case
 * without an else.
 */
package org.prirevia.ultrasonic.service.lastfm

sealed class ImportProgress {
    object Started : ImportProgress()
    data class Parsing(val totalTracks: Int) : ImportProgress()
    data class Importing(val processed: Int, val total: Int, val matched: Int, val imported: Int) : ImportProgress()
    data class Completed(val stats: ImportStats) : ImportProgress()
    data class Error(val message: String) : ImportProgress()
}
