package org.prirevia.ultrasonic.data;

/**
 * Data Access Object for artist time pattern operations
 */
public interface ArtistTimePatternDao {
}
