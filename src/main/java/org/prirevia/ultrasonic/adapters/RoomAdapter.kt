/*
 * Shows rooms as RecyclerView rows. ListAdapter compares each list passed to submitList against
 * the current one through DIFF, so only changed rows are rebound. Each bind fills a row's name and
 * description and gives it a click listener for that row's room.
 */
package org.prirevia.ultrasonic.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.domain.Room

/**
 * Rows of rooms, each with its name and description; tapping a row hands its room to [onRoomClick].
 */
class RoomAdapter(
    private val onRoomClick: (Room) -> Unit
) : ListAdapter<Room, RoomAdapter.RoomViewHolder>(DIFF) {

    /**
     * Both text views are looked up once, when the holder is created, so a bind doesn't search the
     * row's views again.
     */
    class RoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.room_name)
        val description: TextView = view.findViewById(R.id.room_description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.room_list_item, parent, false)
        return RoomViewHolder(view)
    }

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        val room = getItem(position)
        holder.name.text = room.name
        holder.description.text = room.description
        // The listener is set again on every bind, so a recycled row reports the room now bound to
        // it, not an earlier one.
        holder.itemView.setOnClickListener { onRoomClick(room) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Room>() {
            // Rows are matched by id. A matched row is redrawn only when the old and new rooms are
            // not equal.
            override fun areItemsTheSame(oldItem: Room, newItem: Room) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Room, newItem: Room) = oldItem == newItem
        }
    }
}
