/*
 * Typed arguments for the album list screen, read from a Bundle by fromBundle. Only type is
 * required, and it must be non-null. Each other key takes a default when it is absent: byArtist
 * false, title null, size 20, offset 0, append false, refresh false, id null. A missing or null
 * type throws IllegalArgumentException, and a type class that is neither Parcelable nor
 * Serializable throws UnsupportedOperationException.
 */
package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType

data class AlbumListFragmentArgs(
    val type: AlbumListType,
    val byArtist: Boolean,
    val title: String?,
    val size: Int,
    val offset: Int,
    val append: Boolean,
    val refresh: Boolean,
    val id: String?
) : NavArgs {
    companion object {
        @Suppress("unused")
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun fromBundle(bundle: Bundle): AlbumListFragmentArgs {
            // Setting the class loader lets a Parcelable or Serializable type value be
            // unmarshalled with this app's classes.
            bundle.classLoader = AlbumListFragmentArgs::class.java.classLoader
            val __type : AlbumListType?
            if (bundle.containsKey("type")) {
                // An enum class passes this check because java.lang.Enum implements Serializable.
                if (Parcelable::class.java.isAssignableFrom(AlbumListType::class.java) || java.io.Serializable::class.java.isAssignableFrom(AlbumListType::class.java)) {
                    __type = bundle.get("type") as AlbumListType?
                } else {
                    throw UnsupportedOperationException(
                        AlbumListType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected just like a missing key.
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __byArtist : Boolean
            // containsKey separates an absent key, which gets the default, from a stored value.
            if (bundle.containsKey("byArtist")) {
                __byArtist = bundle.getBoolean("byArtist")
            } else {
                __byArtist = false
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                __title = null
            }
            val __size : Int
            // A bundle holding only type gives size 20 and offset 0, which means the first 20
            // entries.
            if (bundle.containsKey("size")) {
                __size = bundle.getInt("size")
            } else {
                __size = 20
            }
            val __offset : Int
            if (bundle.containsKey("offset")) {
                __offset = bundle.getInt("offset")
            } else {
                __offset = 0
            }
            val __append : Boolean
            if (bundle.containsKey("append")) {
                __append = bundle.getBoolean("append")
            } else {
                __append = false
            }
            val __refresh : Boolean
            if (bundle.containsKey("refresh")) {
                __refresh = bundle.getBoolean("refresh")
            } else {
                __refresh = false
            }
            // A present key with a null value and an absent key both give a null id.
            val __id : String?
            if (bundle.containsKey("id")) {
                __id = bundle.getString("id")
            } else {
                __id = null
            }
            // The arguments are passed in the data class's declaration order.
            return AlbumListFragmentArgs(__type, __byArtist, __title, __size, __offset, __append, __refresh, __id)
        }
    }
}
