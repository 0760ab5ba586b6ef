package org.prirevia.ultrasonic.domain

import java.util.Date

/**
 * The contents of a directory or album on the server: its child entries, of which the tracks
 * are the non-directory ones.
 */
class MusicDirectory(
    var id: String? = null,
    var name: String? = null,
    val children: MutableList<Child> = mutableListOf()
) {
    /** The entries that are tracks, in server order */
    val tracks: List<Track>
        get() = children.filterIsInstance<Track>()

    /**
     * One entry of a directory: a track, or an album shown as a folder.
     */
    abstract class Child {
        abstract val id: String
        abstract var serverId: Int
        abstract val parent: String?
        abstract var isDirectory: Boolean
        abstract val title: String?
        abstract val album: String?
        abstract val artist: String?
        abstract val artistId: String?
        abstract val genre: String?
        abstract val coverArt: String?
        abstract val duration: Int?
        abstract val year: Int?
        abstract val name: String?
        abstract val path: String?
        abstract var isVideo: Boolean
        abstract val starred: Boolean
        abstract val discNumber: Int?
        abstract val created: Date?
        abstract val closeness: Int
    }
}
