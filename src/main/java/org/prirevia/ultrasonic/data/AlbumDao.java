package org.prirevia.ultrasonic.data;

import java.util.List;

import org.prirevia.ultrasonic.domain.Album;

/**
 * Data Access Object for Album domain model
 */
public interface AlbumDao extends GenericDao<Album> {
    Album get(String id);

    List<Album> get();

    List<Album> byArtist(String artistId);

    void clearByArtist(String artistId);

    List<Album> searchAlbums(String query, int limit);

    // Ordered by name
    List<Album> orderedByName(int limit, int offset);

    // Ordered by artist
    List<Album> orderedByArtist(int limit, int offset);

    // Ordered by age
    List<Album> orderedByAge(int limit, int offset);

    void update(Album obj);

    void delete(Album obj);

    void upsert(Album obj);

    /**
     * A List-typed argument selects this overload rather than upsert(Album).
     */
    void upsert(List<Album> objects);
}
