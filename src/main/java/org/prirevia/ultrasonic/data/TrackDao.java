package org.prirevia.ultrasonic.data;

import java.util.Date;
import java.util.List;

import org.prirevia.ultrasonic.domain.Track;

/**
 * Data Access Object for Track domain model
 */
public interface TrackDao extends GenericDao {
    Track getTrackById(String id, int itemId);

    List get();

    List byAlbum(String albumId);

    List byArtist(String artistId);

    List searchTracks(String query, int limit);

    /**
     * Arguments are positional and many share a type, so they must follow this order exactly,
     * since swapped Strings or Integers still compile. Boxed parameters accept null; primitive
     * ones do not.
     */
    void insertTrack(String id, int trackNumber, String title, boolean isDirectory,
                     String albumId, String albumName, String artistId, String artistName,
                     String coverArtId, Integer year, Integer discNumber, String path,
                     String contentType, String suffix, String transcodedContentType,
                     String transcodedSuffix, String genre, Long fileSize, Long lastModified,
                     Integer bitRate, Integer durationSeconds, String localPath,
                     boolean isStarred, boolean isCached, Integer cacheStatus,
                     String parentId, Date starredAt, int updatedAt, int serverId,
                     Integer rank, Float rating, String comment);
}
