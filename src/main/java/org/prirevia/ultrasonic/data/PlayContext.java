/*
 * Enumerates seven playback contexts, with ordinals fixed by declaration order.
 */
package org.prirevia.ultrasonic.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayContext {
    ALBUM_PLAYBACK,
    PLAYLIST_PLAYBACK,
    SHUFFLE_ALL,
    ARTIST_RADIO,
    DISCOVERY,
    BACKGROUND_LISTENING,
    FOCUSED_LISTENING;

    /**
     * Holds the constants in the same order as values().
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
