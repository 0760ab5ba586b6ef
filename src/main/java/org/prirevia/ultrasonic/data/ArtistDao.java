/*
 * Declares lookup, search, insert, single-list replacement and deletion for Artist records; it
 * declares its own insert rather than extending GenericDao.
 */
package org.prirevia.ultrasonic.data;

import java.util.List;

import org.prirevia.ultrasonic.domain.Artist;

/**
 * Data Access Object for Artist domain model
 */
public interface ArtistDao {
    Artist get(String id);

    List<Artist> get();

    List<Artist> searchArtists(String query, int limit);

    long insert(Artist artist);

    void set(List<Artist> artists);

    void delete(Artist artist);

    void delete(String id);

    void clear();
}
