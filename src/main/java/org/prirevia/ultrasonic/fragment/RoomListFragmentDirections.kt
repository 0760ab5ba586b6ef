/*
 * Packages a room id and a room name into the navigation action that leads from the room list to
 * the room content screen. Callers get an instance only through the companion factory. Navigation
 * then reads actionId to pick the destination and reads arguments, which builds a new Bundle on
 * each read.
 */
package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import org.prirevia.ultrasonic.R

abstract class RoomListFragmentDirections {
    private class ActionRoomListFragmentToRoomContentFragment(
      private val roomId: String?,
      private val roomName: String?
    ) : NavDirections {
      public override val actionId: Int = R.id.action_roomListFragment_to_roomContentFragment

      public override val arguments: Bundle
          get() {
            val result = Bundle()
              // Both keys are always written, even when a value is null, so the destination finds
              // each key present, possibly holding a null string.
              result.putString("roomId", this.roomId)
              result.putString("roomName", this.roomName)
            return result
          }

      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionRoomListFragmentToRoomContentFragment) return false
        if (roomId != other.roomId) return false
        if (roomName != other.roomName) return false
        return true
      }

      public override fun hashCode(): Int {
        // A null field hashes as 0, which keeps it consistent with equals, where two nulls count
        // as equal.
        var result = roomId?.hashCode() ?: 0
        result = 31 * result + (roomName?.hashCode() ?: 0)
        return result
      }

      public override fun toString(): String {
        return "ActionRoomListFragmentToRoomContentFragment(roomId=" + roomId + ", roomName=" + roomName + ")"
      }
    }

    public companion object {
        public fun actionRoomListFragmentToRoomContentFragment(
          roomId: String?,
          roomName: String?
        ): NavDirections = ActionRoomListFragmentToRoomContentFragment(roomId,
            roomName)
    }
}
