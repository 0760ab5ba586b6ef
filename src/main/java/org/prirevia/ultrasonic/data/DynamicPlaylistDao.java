package org.prirevia.ultrasonic.data;

/**
 * Data Access Object for dynamic playlist operations
 */
public interface DynamicPlaylistDao {
}
