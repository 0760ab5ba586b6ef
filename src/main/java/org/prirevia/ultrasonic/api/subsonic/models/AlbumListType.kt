package org.prirevia.ultrasonic.api.subsonic.models

/**
 * The orderings getAlbumList and getAlbumList2 accept as `type`. toString() returns the wire
 * name, so Retrofit writes it as the query value.
 */
enum class AlbumListType(val typeName: String) {
    RANDOM("random"),
    NEWEST("newest"),
    HIGHEST("highest"),
    FREQUENT("frequent"),
    RECENT("recent"),
    SORTED_BY_NAME("alphabeticalByName"),
    SORTED_BY_ARTIST("alphabeticalByArtist"),
    STARRED("starred"),
    BY_YEAR("byYear"),
    BY_GENRE("byGenre");

    override fun toString(): String = typeName
}
