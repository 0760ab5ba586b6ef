package org.prirevia.ultrasonic.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaySource {
    /**
     * Declaration order fixes ordinal(); add new sources at the end to keep existing ordinals
     * unchanged.
     */
    ALBUM,
    PLAYLIST,
    SEARCH,
    SHUFFLE,
    RECOMMENDED,
    MANUAL_SELECTION,
    QUEUE,
    ARTIST_RADIO,     // Radio based on an artist
    GENRE_RADIO,      // Radio based on a genre
    DYNAMIC_PLAYLIST; // Custom dynamically generated playlist

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
