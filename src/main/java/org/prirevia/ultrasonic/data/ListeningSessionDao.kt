package org.prirevia.ultrasonic.data

/**
 * Data Access Object for listening session operations
 */
interface ListeningSessionDao {
    // Insert a new listening session
    suspend fun insert(session: ListeningSession)

    // Update an existing listening session
    suspend fun update(session: ListeningSession)

    // Get an existing session
    suspend fun getSession(sessionId: String): ListeningSession?
}
