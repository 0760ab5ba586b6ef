package org.prirevia.ultrasonic.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

/**
 * A list of tracks: an album's, a playlist's or random ones.
 */
class TrackCollectionModel(application: Application) : GenericListModel(application) {
    /** The tracks last loaded */
    val currentList = MutableLiveData(listOf<Track>())

    /** Loads the tracks of an album */
    suspend fun getAlbum(refresh: Boolean, id: String, name: String?) {
        withContext(Dispatchers.IO) {
            val tracks = musicService.getAlbumAsDir(id, name, refresh).tracks
            Timber.d("Got %d tracks of album %s", tracks.size, name)
            currentList.postValue(tracks)
        }
    }

    /** Loads the tracks of a playlist, in playlist order */
    suspend fun getPlaylist(id: String, name: String?) {
        withContext(Dispatchers.IO) {
            val tracks = musicService.getPlaylist(id, name).tracks
            Timber.d("Got %d tracks of playlist %s", tracks.size, name)
            currentList.postValue(tracks)
        }
    }

    /**
     * Loads random tracks. With append they are added to the tracks already listed, else they
     * replace them.
     */
    suspend fun getRandom(size: Int, append: Boolean) {
        withContext(Dispatchers.IO) {
            val tracks = musicService.getRandomSongs(size).tracks
            withContext(Dispatchers.Main) {
                currentList.value = if (append) currentList.value.orEmpty() + tracks else tracks
            }
        }
    }
}
