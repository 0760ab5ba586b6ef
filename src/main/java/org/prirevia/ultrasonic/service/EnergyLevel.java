/*
 * Enumerates three playback energy levels; declaration order fixes ordinals CHILL 0, FOCUS 1,
 * BOOST 2.
 */
package org.prirevia.ultrasonic.service;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Energy levels for playback
 */
public enum EnergyLevel {
    CHILL,
    FOCUS,
    BOOST;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
