package org.prirevia.ultrasonic.data;

import java.util.Date;

/**
 * Type converters between dates and timestamps
 */
public final class Converters {
    // Methods for Date <-> Long conversion
    public final Date fromTimestamp(Long timestamp) {
        // Null passes through in both directions, so a missing timestamp stays a missing date.
        return timestamp != null ? new Date(timestamp) : null;
    }

    public final Long dateToTimestamp(Date date) {
        return date != null ? date.getTime() : null;
    }
}
