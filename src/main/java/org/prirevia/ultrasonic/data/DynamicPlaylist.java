package org.prirevia.ultrasonic.data;

/**
 * Saved dynamic playlist configuration
 */
public abstract class DynamicPlaylist {
}
