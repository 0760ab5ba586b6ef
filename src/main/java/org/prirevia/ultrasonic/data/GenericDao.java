package org.prirevia.ultrasonic.data;

import java.util.List;

public interface GenericDao {

    long insert(Object obj);

    void upsert(Object obj);

    /**
     * A List-typed argument selects this overload rather than upsert(Object).
     */
    void upsert(List objects);

    void set(List objects);

    void update(Object obj);

    void delete(Object obj);
}
