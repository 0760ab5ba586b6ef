package org.prirevia.ultrasonic.data;

/**
 * Artist listening pattern by time of day
 */
public abstract class ArtistTimePattern {
}
