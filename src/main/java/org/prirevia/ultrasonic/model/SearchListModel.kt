package org.prirevia.ultrasonic.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.prirevia.ultrasonic.domain.SearchResult
import timber.log.Timber

/**
 * Searches the library for artists, albums and songs.
 */
class SearchListModel(application: Application) : GenericListModel(application) {
    /** What the last search found; null before the first one */
    val searchResult = MutableLiveData<SearchResult?>()

    suspend fun search(query: String) {
        withContext(Dispatchers.IO) {
            val result = musicService.search(query)
            Timber.d(
                "Search for %s found %d artists, %d albums, %d songs",
                query, result.artists.size, result.albums.size, result.songs.size
            )
            searchResult.postValue(result)
        }
    }
}
