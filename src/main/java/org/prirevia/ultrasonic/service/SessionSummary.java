/*
 * Immutable value of four listening-session metrics, with equality, hashing and text form over all
 * four fields; public getters exist only for avgCompletionRate and avgTrackDuration.
 */
package org.prirevia.ultrasonic.service;

/**
 * Summary of listening session
 */
public final class SessionSummary {
    private final float avgCompletionRate;
    private final int avgTrackDuration;
    private final float skipRate;
    private final int trackCount;

    public SessionSummary(float avgCompletionRate, int avgTrackDuration, float skipRate, int trackCount) {
        this.avgCompletionRate = avgCompletionRate;
        this.avgTrackDuration = avgTrackDuration;
        this.skipRate = skipRate;
        this.trackCount = trackCount;
    }

    public final float getAvgCompletionRate() {
        return avgCompletionRate;
    }

    public final int getAvgTrackDuration() {
        return avgTrackDuration;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionSummary)) {
            return false;
        }
        SessionSummary other = (SessionSummary) obj;
        // Float.compare is used instead of == so NaN equals NaN and 0.0f differs from -0.0f, which
        // keeps equals consistent with Float.hashCode.
        return Float.compare(this.avgCompletionRate, other.avgCompletionRate) == 0 &&
                this.avgTrackDuration == other.avgTrackDuration &&
                Float.compare(this.skipRate, other.skipRate) == 0 &&
                this.trackCount == other.trackCount;
    }

    @Override
    public int hashCode() {
        // Fields are combined with the 31 multiplier in declaration order, so swapping two field
        // values generally changes the hash.
        int result = Float.hashCode(avgCompletionRate);
        result = 31 * result + Integer.hashCode(avgTrackDuration);
        result = 31 * result + Float.hashCode(skipRate);
        result = 31 * result + Integer.hashCode(trackCount);
        return result;
    }

    @Override
    public String toString() {
        return "SessionSummary(avgCompletionRate=" + avgCompletionRate + ", avgTrackDuration=" +
                avgTrackDuration + ", skipRate=" + skipRate + ", trackCount=" + trackCount + ")";
    }
}
