/*
 * Immutable value of four auto-caching counters; equals, hashCode and toString each cover exactly
 * these four fields, so a new field must be added to all three.
 */
package org.prirevia.ultrasonic.service;

/**
 * Stats for auto-caching progress
 */
public final class AutoCacheStats {
    private final int totalTracksToCache;
    private final int cachedTracksCount;
    private final int pendingTracksCount;
    private final long totalSize;

    public AutoCacheStats(int totalTracksToCache, int cachedTracksCount, int pendingTracksCount, long totalSize) {
        this.totalTracksToCache = totalTracksToCache;
        this.cachedTracksCount = cachedTracksCount;
        this.pendingTracksCount = pendingTracksCount;
        this.totalSize = totalSize;
    }

    public final int getTotalTracksToCache() {
        return totalTracksToCache;
    }

    public final int getCachedTracksCount() {
        return cachedTracksCount;
    }

    public final int getPendingTracksCount() {
        return pendingTracksCount;
    }

    public final long getTotalSize() {
        return totalSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof AutoCacheStats)) {
            return false;
        }
        AutoCacheStats other = (AutoCacheStats) obj;
        // Equal objects get equal hash codes because hashCode uses exactly these fields.
        return this.totalTracksToCache == other.totalTracksToCache &&
                this.cachedTracksCount == other.cachedTracksCount &&
                this.pendingTracksCount == other.pendingTracksCount &&
                this.totalSize == other.totalSize;
    }

    @Override
    public int hashCode() {
        // Fields are folded with the 31 multiplier in declaration order; for values 1, 2, 3, 4
        // this gives ((1*31+2)*31+3)*31+4 = 31810.
        int result = Integer.hashCode(totalTracksToCache);
        result = 31 * result + Integer.hashCode(cachedTracksCount);
        result = 31 * result + Integer.hashCode(pendingTracksCount);
        // Long.hashCode XORs the high 32 bits into the low ones, so sizes above the int range
        // still affect the hash.
        result = 31 * result + Long.hashCode(totalSize);
        return result;
    }

    @Override
    public String toString() {
        return "AutoCacheStats(totalTracksToCache=" + totalTracksToCache + ", cachedTracksCount=" +
                cachedTracksCount + ", pendingTracksCount=" + pendingTracksCount + ", totalSize=" +
                totalSize + ")";
    }
}
