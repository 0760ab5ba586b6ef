package org.prirevia.ultrasonic.data

/**
 * Data Access Object for the music folders table. Nothing reads or writes the folders yet.
 */
interface MusicFoldersDao
