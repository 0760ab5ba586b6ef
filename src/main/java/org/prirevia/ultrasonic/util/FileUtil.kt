package org.prirevia.ultrasonic.util

import android.content.Context
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track

/**
 * Where downloaded tracks live: one folder per server under the app's files, a track saved for
 * good (pinned) as `<id>.<suffix>`, a track kept in the cache as `<id>.complete.<suffix>`.
 */
object FileUtil : KoinComponent {
    // Asked for at each use: the application context of the Koin that runs now
    private val context: Context
        get() = get()

    /** The folder that holds every downloaded track */
    val musicDirectory: File
        get() = File(context.filesDir, "music")

    /** Path of the pinned (saved) file of [track] */
    fun getPinnedFile(track: Track): String =
        File(serverDirectory(track), "${track.id}.${suffix(track)}").path

    /** Path of the cached, completely downloaded file of [track] */
    fun getCompleteFile(track: Track): String =
        File(serverDirectory(track), "${track.id}.complete.${suffix(track)}").path

    /**
     * The key under which the art of [album] is cached, at the large or the small size; null when
     * the album has no cover art.
     */
    fun getAlbumArtKey(album: Album, large: Boolean): String? =
        album.coverArt?.takeIf { it.isNotBlank() }?.let {
            "${album.serverId}-$it-${if (large) "large" else "small"}"
        }

    private fun serverDirectory(track: Track) = File(musicDirectory, track.serverId.toString())

    private fun suffix(track: Track) = track.transcodedSuffix ?: track.suffix ?: "mp3"
}
