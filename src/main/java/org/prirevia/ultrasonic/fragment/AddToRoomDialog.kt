/*
 * A dialog fragment that lets the user pick a room from a list, or create a new one, and then adds
 * a single album or playlist to it. One of the two newInstance factories puts the item into the
 * arguments bundle, and onCreate reads it back. onCreateDialog builds the room list, fed by
 * RoomListModel's observed list, and the create button. Tapping a row and creating a room both
 * lead to addItemToRoom, which calls the model in lifecycleScope, shows a toast with the result
 * and dismisses on success. Each UI step that runs after a suspension first checks that the
 * fragment is still added and its activity is not finishing.
 */
package org.prirevia.ultrasonic.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.adapters.RoomAdapter
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel
import org.prirevia.ultrasonic.util.AlbumParcelable
import org.prirevia.ultrasonic.util.PlaylistParcelable
import org.prirevia.ultrasonic.util.Util
import timber.log.Timber

/**
 * Dialog for selecting a room to add media (album or playlist) to
 */
class AddToRoomDialog : DialogFragment() {
	/**
	 * onCreate sets at most one of album and playlist, and the when blocks below pick their branch
	 * by whichever one is non-null.
	 */
	private var album: Album? = null
	private var playlist: Playlist? = null
	private lateinit var roomAdapter: RoomAdapter
	private lateinit var recyclerView: RecyclerView
	/**
	 * Obtained in onCreate from a ViewModelProvider scoped to this fragment.
	 */
	lateinit var roomListModel: RoomListModel
	private lateinit var createRoomButton: Button

	/**
	 * Get the appropriate name for the item (album or playlist)
	 */
	private fun getItemName(): String {
		// Falls back to the playlist name and then to an empty string; the result becomes the
		// first format argument of the success message.
		return album?.name ?: playlist?.name ?: ""
	}

	companion object {
		/**
		 * newInstance writes the item under only one of these keys, and onCreate tries both keys.
		 */
		private const val ALBUM_KEY = "album"
		private const val PLAYLIST_KEY = "playlist"

		/**
		 * The album is wrapped in AlbumParcelable so it can sit in the arguments bundle, which the
		 * framework restores when it recreates the fragment.
		 */
		fun newInstance(album: Album): AddToRoomDialog {
			val fragment = AddToRoomDialog()
			val args = Bundle()
			args.putParcelable(ALBUM_KEY, AlbumParcelable(album))
			fragment.arguments = args
			return fragment
		}

		fun newInstance(playlist: Playlist): AddToRoomDialog {
			val fragment = AddToRoomDialog()
			val args = Bundle()
			args.putParcelable(PLAYLIST_KEY, PlaylistParcelable(playlist))
			fragment.arguments = args
			return fragment
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		roomListModel = ViewModelProvider(this).get(RoomListModel::class.java)

		arguments?.let { bundle ->
			val parcelableAlbum = BundleCompat.getParcelable(bundle, ALBUM_KEY, AlbumParcelable::class.java)
			// The album key is checked first, so if a bundle held both keys the playlist would be
			// ignored.
			if (parcelableAlbum != null) {
				album = parcelableAlbum.album
			} else {
				val parcelablePlaylist = BundleCompat.getParcelable(bundle, PLAYLIST_KEY, PlaylistParcelable::class.java)
				if (parcelablePlaylist != null) {
					playlist = parcelablePlaylist.playlist
				} else {
					// This is reached only when a bundle is present but holds neither key; with
					// null arguments the let block is skipped and both fields stay null.
					throw IllegalArgumentException("Either album or playlist is required")
				}
			}
		}
	}

	/**
	 * Both setup calls need the inflated view before it is handed to the builder.
	 */
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Inflate the custom view
		val view = LayoutInflater.from(requireContext())
			.inflate(R.layout.dialog_add_to_room, null)

		// Setup RecyclerView
		setupRecyclerView(view)

		// Setup Create Room button
		setupCreateRoomButton(view)

		// Build the dialog
		return MaterialAlertDialogBuilder(requireContext())
			.setTitle(R.string.add_to_room_title)
			.setMessage(getDialogMessage())
			.setView(view)
			.setNegativeButton(R.string.common_cancel, null)
			.create()
	}

	/**
	 * Determine the appropriate dialog message based on whether we're adding an album or a playlist
	 */
	private fun getDialogMessage(): String {
		return when {
			album != null -> getString(R.string.add_to_room_select)
			playlist != null -> getString(R.string.add_to_room_select_playlist)
			else -> getString(R.string.add_to_room_select)
		}
	}

	/**
	 * Setup the RecyclerView for room selection
	 */
	private fun setupRecyclerView(view: View) {
		// Setup RecyclerView
		recyclerView = view.findViewById(R.id.room_list)
		recyclerView.layoutManager = LinearLayoutManager(requireContext())
		// Tapping a row adds the item to that room straight away.
		roomAdapter = RoomAdapter { room -> addItemToRoom(room) }
		recyclerView.adapter = roomAdapter

		// Load rooms
		lifecycleScope.launch {
			// The loaded rooms reach the adapter through the list observer below, not through this
			// call's return value.
			roomListModel.getRooms()
		}

		// Observe room list changes
		roomListModel.list.observe(this) { rooms ->
			roomAdapter.submitList(rooms)
		}
	}

	/**
	 * Setup the Create Room button
	 */
	private fun setupCreateRoomButton(view: View) {
		createRoomButton = view.findViewById(R.id.create_room_button)
		createRoomButton.setOnClickListener {
			showCreateRoomDialog()
		}
	}

	/**
	 * Show a dialog to create a new room
	 */
	private fun showCreateRoomDialog() {
		// isAdded is tested first so that requireActivity, which throws when the fragment is
		// detached, only runs while it is attached.
		if (!isAdded || isDetached || requireActivity().isFinishing) {
			Timber.w("Cannot show create room dialog: Dialog not in a valid state")
			return
		}

		val dialogView = LayoutInflater.from(requireContext())
			.inflate(R.layout.dialog_create_room, null)

		val nameEditText = dialogView.findViewById<EditText>(R.id.room_name_edit_text)
		val descriptionEditText = dialogView.findViewById<EditText>(R.id.room_description_edit_text)

		MaterialAlertDialogBuilder(requireContext())
			.setTitle(R.string.create_room_title)
			.setView(dialogView)
			.setPositiveButton(R.string.common_ok) { _, _ ->
				val roomName = nameEditText.text.toString()
				val roomDescription = descriptionEditText.text.toString()

				// The toast explains the rejection, but the create dialog still closes because an
				// AlertDialog positive button dismisses it.
				if (roomName.isBlank()) {
					Util.toast(R.string.create_room_name_required, true, requireContext())
					return@setPositiveButton
				}

				// Create the room
				lifecycleScope.launch {
					// If createRoom returns null, nothing is added and nothing is shown.
					val newRoom = roomListModel.createRoom(roomName, roomDescription)
					// The coroutine resumes after createRoom suspends, and by then the dialog may
					// be gone, so the state is checked again.
					if (isAdded && !isDetached && !requireActivity().isFinishing) {
						newRoom?.let { addItemToRoom(it) }
					} else {
						Timber.w("Cannot add item to new room: Dialog not in a valid state")
					}
				}
			}
			.setNegativeButton(R.string.common_cancel, null)
			.show()
	}

	/**
	 * Add the current item (album or playlist) to the selected room and dismiss the dialog
	 */
	fun addItemToRoom(room: Room) {
		if (!isAdded || isDetached || requireActivity().isFinishing) {
			Timber.w("Cannot add item to room: Dialog not in a valid state")
			return
		}
		
		lifecycleScope.launch {
			// Add the item to the room based on its type
			val success = when {
				// The !! re-reads the mutable property after the null check because Kotlin cannot
				// smart-cast a var property.
				album != null -> roomListModel.addAlbumToRoom(room.id, album!!)
				playlist != null -> roomListModel.addPlaylistToRoom(room.id, playlist!!)
				else -> false
			}

			// The model call may suspend, so the state is checked again before requireContext,
			// getString or dismiss are used.
			if (isAdded && !isDetached && !requireActivity().isFinishing) {
				if (!success) {
					// Show error message
					Util.toast(
						when {
							album != null -> R.string.add_to_room_error_legacy
							playlist != null -> R.string.add_to_room_error_legacy
							else -> R.string.add_to_room_error_legacy
						},
						true,
						requireContext()
					)
					// On failure the dialog stays open so another room can be chosen.
					return@launch
				}

				// Show success message
				val successMessage = getString(
					when {
						album != null -> R.string.add_to_room_success
						playlist != null -> R.string.add_to_room_success
						else -> R.string.add_to_room_success
					},
					getItemName(),
					room.name
				)
				// For example, album "Blue" added to room "Kitchen" formats the success string
				// with the arguments ("Blue", "Kitchen").
				Util.toast(successMessage, requireContext())

				// Dismiss the dialog
				dismiss()
			} else {
				// The add itself may already have happened; only the feedback and the dismissal
				// are skipped.
				Timber.w("Cannot show toast: Dialog not in a valid state")
			}
		}
	}
}
