package org.prirevia.ultrasonic.domain

/**
 * A top-level music folder of a server (table music_folders).
 */
data class MusicFolder(
    val id: String,
    val name: String,
    val serverId: Int = -1
)
