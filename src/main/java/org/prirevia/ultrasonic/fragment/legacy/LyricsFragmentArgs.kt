/*
 * Holds the artist and title for a lyrics screen and rebuilds them from a Bundle. Both arguments
 * are required: a missing key, or a key mapped to null, makes fromBundle throw
 * IllegalArgumentException. Artist is checked before title, so when both are absent the error
 * names artist.
 */
package org.prirevia.ultrasonic.fragment.legacy

import android.os.Bundle
import androidx.navigation.NavArgs

data class LyricsFragmentArgs(
    val artist: String,
    val title: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LyricsFragmentArgs {
            bundle.classLoader = LyricsFragmentArgs::class.java.classLoader
            // The local is declared String? because Bundle.getString returns a nullable String.
            val __artist : String?
            if (bundle.containsKey("artist")) {
                __artist = bundle.getString("artist")
                // After this null check, Kotlin smart-casts the local to String, which lets it be
                // passed to the non-null constructor parameter.
                if (__artist == null) {
                    throw IllegalArgumentException("Argument \"artist\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Unlike the nullable track-collection arguments, an absent key has no default and
                // ends the call with an exception.
                throw IllegalArgumentException("Required argument \"artist\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return LyricsFragmentArgs(__artist, __title)
        }
    }
}
