/*
 * Carries the room id and name handed to RoomContentFragment; fromBundle reads them from a
 * navigation Bundle, and equals and hashCode compare both values.
 */
package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments for the RoomContentFragment
 */
class RoomContentFragmentArgs(
    val roomId: String?,
    val roomName: String?
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomContentFragmentArgs) return false

        if (roomId != other.roomId) return false
        if (roomName != other.roomName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId?.hashCode() ?: 0
        result = 31 * result + (roomName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RoomContentFragmentArgs(roomId=$roomId, roomName=$roomName)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RoomContentFragmentArgs {
            // Sets the Bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = RoomContentFragmentArgs::class.java.classLoader
            // A missing key gives "" while a present key holding null gives null, so a Bundle
            // without roomId yields roomId "" rather than null.
            val roomId = if (bundle.containsKey("roomId")) bundle.getString("roomId") else ""
            val roomName = if (bundle.containsKey("roomName")) bundle.getString("roomName") else ""
            return RoomContentFragmentArgs(roomId, roomName)
        }
    }
}
