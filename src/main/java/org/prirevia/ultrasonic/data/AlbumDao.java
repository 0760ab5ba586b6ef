package org.prirevia.ultrasonic.data;

import java.util.List;

import org.prirevia.ultrasonic.domain.Album;

/**
 * Data Access Object for Album domain model
 */
public interface AlbumDao extends GenericDao {
    Album get(String id);

    /**
     * Raw List: elements come back typed as Object, so the compiler does not check the element
     * type.
     */
    List get();

    List byArtist(String artistId);

    void clearByArtist(String artistId);

    List searchAlbums(String query, int limit);

    // Ordered by name
    List orderedByName(int limit, int offset);

    // Ordered by artist
    List orderedByArtist(int limit, int offset);

    // Ordered by age
    List orderedByAge(int limit, int offset);
}
