/*
 * Wraps a Playlist so it can travel through a Parcel, writing its seven fields in a fixed order
 * that CREATOR reads back in the same order. The song count and the public flag go through
 * writeValue/readValue, so null survives the trip. The created value is carried as a plain string.
 */
package org.prirevia.ultrasonic.util

import android.os.Parcel
import android.os.Parcelable
import org.prirevia.ultrasonic.domain.Playlist

/**
 * Carries a [Playlist] in a Bundle, e.g. as a fragment argument.
 */
class PlaylistParcelable(val playlist: Playlist) : Parcelable {

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The order of the writes must match the order of the reads in createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(playlist.id)
        dest.writeString(playlist.name)
        dest.writeString(playlist.owner)
        dest.writeString(playlist.comment)
        // The song count is written as a tagged value, so null is kept apart from 0.
        dest.writeValue(playlist.songCount)
        dest.writeString(playlist.created)
        // The public flag is written as a tagged value, so its three states (true, false and null)
        // all survive.
        dest.writeValue(playlist.public)
    }

    companion object CREATOR : Parcelable.Creator<PlaylistParcelable> {
        override fun createFromParcel(source: Parcel): PlaylistParcelable {
            // This class loader is passed to both readValue calls.
            val loader = PlaylistParcelable::class.java.classLoader
            // The id is read with !!, so a null id in the parcel fails here.
            return PlaylistParcelable(
                Playlist(
                    id = source.readString()!!,
                    name = source.readString(),
                    owner = source.readString(),
                    comment = source.readString(),
                    songCount = source.readValue(loader) as Int?,
                    created = source.readString(),
                    public = source.readValue(loader) as Boolean?
                )
            )
        }

        /**
         * newArray returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PlaylistParcelable?> = arrayOfNulls(size)
    }
}
