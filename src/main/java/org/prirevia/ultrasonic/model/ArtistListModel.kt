/*
 * Fetches the artists from the music service in use on an IO thread and publishes them through
 * list.
 */
package org.prirevia.ultrasonic.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.prirevia.ultrasonic.domain.ArtistOrIndex
import timber.log.Timber

/**
 * The artists of the library.
 */
class ArtistListModel(application: Application) : GenericListModel(application) {
    /** The artists last loaded */
    val list = MutableLiveData(listOf<ArtistOrIndex>())

    suspend fun getArtists(refresh: Boolean) {
        withContext(Dispatchers.IO) {
            val artists = musicService.getArtists(refresh)
            Timber.d("Got %d artists", artists.size)
            // Uses postValue because this runs off the main thread; observers receive the list
            // later, on the main thread.
            list.postValue(artists)
        }
    }
}
