package org.prirevia.ultrasonic.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.prirevia.ultrasonic.domain.BoostRecord;

public interface BoostRecordDao extends GenericDao {

    long insertBoostRecord(BoostRecord record);

    List getBoostedTracksList();

    /**
     * Returns LiveData for observers, unlike the plain list returned by getBoostedTracksList.
     */
    LiveData getBoostedTracksWithTimestamps();

    int getBoostCountForTrack(String trackId, int timeWindow);
}
