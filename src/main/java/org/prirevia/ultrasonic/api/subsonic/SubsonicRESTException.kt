package org.prirevia.ultrasonic.api.subsonic

import org.prirevia.ultrasonic.api.subsonic.response.SubsonicResponse
import retrofit2.Response

/**
 * A request the server refused: code is the Subsonic error code (40 for a wrong username or
 * password, 70 for something not found) or, when the request failed at HTTP level, the HTTP status.
 */
class SubsonicRESTException(
    val code: Int,
    message: String
) : RuntimeException(message)

/**
 * Returns the body, or throws SubsonicRESTException when the HTTP request failed or the server
 * answered with status failed.
 */
fun <T : SubsonicResponse> Response<T>.throwOnFailure(): T {
    if (!isSuccessful) throw SubsonicRESTException(code(), "HTTP ${code()} ${message()}")
    val body = body() ?: throw SubsonicRESTException(code(), "Empty response")
    if (body.status == SubsonicResponse.Status.FAILED) {
        val error = body.error
        throw SubsonicRESTException(error?.code ?: 0, error?.message ?: "Request failed")
    }
    return body
}
