package org.prirevia.ultrasonic.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.domain.Album
import timber.log.Timber

/**
 * Lists of albums: by a list type (random, newest, recent…) or of one artist.
 */
class AlbumListModel(application: Application) : GenericListModel(application) {
    /** The albums last loaded */
    val list = MutableLiveData(listOf<Album>())

    /**
     * Loads a page of albums of the given type. With append the page is added to the albums
     * already listed, else it replaces them.
     */
    suspend fun getAlbums(
        type: AlbumListType,
        size: Int,
        offset: Int = 0,
        append: Boolean = false,
        refresh: Boolean
    ) {
        withContext(Dispatchers.IO) {
            val albums = musicService.getAlbumList2(type, size, offset, null)
            Timber.d("Got %d albums of type %s", albums.size, type)
            list.postValue(if (append) list.value.orEmpty() + albums else albums)
        }
    }

    suspend fun getAlbumsOfArtist(refresh: Boolean, id: String, name: String?) {
        withContext(Dispatchers.IO) {
            val albums = musicService.getAlbumsOfArtist(id, name, refresh)
            Timber.d("Got %d albums of artist %s", albums.size, name)
            list.postValue(albums)
        }
    }
}
