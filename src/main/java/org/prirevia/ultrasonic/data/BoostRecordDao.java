/*
 * Declares storage of boost records and queries over boosted tracks; only
 * getBoostedTracksWithTimestamps returns observable LiveData.
 */
package org.prirevia.ultrasonic.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.prirevia.ultrasonic.domain.BoostRecord;
import org.prirevia.ultrasonic.domain.Track;
import org.prirevia.ultrasonic.domain.TrackWithBoostTimestamp;

public interface BoostRecordDao {

    long insertBoostRecord(BoostRecord record);

    List<Track> getBoostedTracksList();

    LiveData<List<TrackWithBoostTimestamp>> getBoostedTracksWithTimestamps();

    /**
     * The count is scoped by both track id and server id.
     */
    int getBoostCountForTrack(String trackId, int serverId);
}
