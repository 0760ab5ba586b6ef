package org.prirevia.ultrasonic.data

import org.prirevia.ultrasonic.domain.Index

/**
 * Data Access Object for the artist index of the music folders
 */
interface IndexDao {
    fun upsert(objList: List<Index>)

    fun get(): List<Index>

    fun get(musicFolderId: String): List<Index>

    fun clear()
}
