/*
 * Wraps an Album so it can travel through a Parcel. writeToParcel writes the album's fields one by
 * one, and the CREATOR companion reads them back in the same order to rebuild an equal Album.
 * Nullable numbers go through writeValue/readValue, which keeps null apart from 0. The created
 * Date travels as its epoch milliseconds, and the starred flag as 1 or 0.
 */
package org.prirevia.ultrasonic.util

import android.os.Parcel
import android.os.Parcelable
import org.prirevia.ultrasonic.domain.Album
import java.util.Date

/**
 * Carries an [Album] in a Bundle, e.g. as a fragment argument.
 */
class AlbumParcelable(val album: Album) : Parcelable {

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The order of the writes is the format itself. Each read in createFromParcel must take the
     * same position, and adding or moving a field means changing both methods in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(album.id)
        dest.writeInt(album.serverId)
        dest.writeString(album.parent)
        dest.writeString(album.album)
        dest.writeString(album.title)
        dest.writeString(album.name)
        // writeValue records a type tag before the value, so a null disc number comes back as null
        // rather than 0.
        dest.writeValue(album.discNumber)
        dest.writeString(album.coverArt)
        dest.writeValue(album.songCount)
        // The Date is sent as its epoch milliseconds, and a missing date stays null.
        dest.writeValue(album.created?.time)
        dest.writeString(album.artist)
        dest.writeString(album.artistId)
        dest.writeValue(album.duration)
        dest.writeValue(album.year)
        dest.writeString(album.genre)
        // The boolean travels as an int, and only 1 reads back as true.
        dest.writeInt(if (album.starred) 1 else 0)
        dest.writeString(album.path)
        dest.writeInt(album.closeness)
    }

    /**
     * A companion object named CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<AlbumParcelable> {
        override fun createFromParcel(source: Parcel): AlbumParcelable {
            // This class loader is passed to each readValue call.
            val loader = AlbumParcelable::class.java.classLoader
            // The id is read with !!, so a parcel whose id was written as null fails here with a
            // NullPointerException.
            return AlbumParcelable(
                Album(
                    id = source.readString()!!,
                    serverId = source.readInt(),
                    parent = source.readString(),
                    album = source.readString(),
                    title = source.readString(),
                    name = source.readString(),
                    discNumber = source.readValue(loader) as Int?,
                    coverArt = source.readString(),
                    songCount = source.readValue(loader) as Long?,
                    created = (source.readValue(loader) as Long?)?.let { Date(it) },
                    artist = source.readString(),
                    artistId = source.readString(),
                    duration = source.readValue(loader) as Int?,
                    year = source.readValue(loader) as Int?,
                    genre = source.readString(),
                    starred = source.readInt() == 1,
                    path = source.readString(),
                    closeness = source.readInt()
                )
            )
        }

        /**
         * newArray returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<AlbumParcelable?> = arrayOfNulls(size)
    }
}
