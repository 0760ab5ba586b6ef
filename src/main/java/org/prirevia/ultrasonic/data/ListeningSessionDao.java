package org.prirevia.ultrasonic.data;

import kotlin.coroutines.Continuation;

/**
 * Data Access Object for listening session operations
 */
public interface ListeningSessionDao {
    // Insert a new listening session
    Object insert(ListeningSession session, Continuation continuation);

    // Update an existing listening session
    Object update(ListeningSession session, Continuation continuation);

    // Get an existing session
    Object getSession(String sessionId, Continuation continuation);
}
