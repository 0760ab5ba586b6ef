/*
 * Searches for the trimmed query while onSearchingChange reports true, and the finally block
 * resets it to false even when the search throws.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.model.SearchListModel
import timber.log.Timber

internal suspend fun searchLibrary(
    query: String,
    searchListModel: SearchListModel,
    onSearchingChange: (Boolean) -> Unit
) {
    onSearchingChange(true)
    try {
        Timber.d("Starting search for: $query")
        searchListModel.search(query.trim())
    } catch (e: Exception) {
        Timber.e(e, "Search failed")
    } finally {
        onSearchingChange(false)
    }
}
