/*
 * Declares the single insert that AlbumDao, RoomAlbumDao and RoomDao inherit.
 */
package org.prirevia.ultrasonic.data;

public interface GenericDao<T> {

    long insert(T obj);
}
