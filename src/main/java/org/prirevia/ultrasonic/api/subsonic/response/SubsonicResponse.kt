package org.prirevia.ultrasonic.api.subsonic.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName

/**
 * The `subsonic-response` envelope every answer comes in. Methods that return nothing but the
 * status (ping, star, scrobble, …) use it as it is; the others extend it with their payload,
 * which is absent when status is FAILED.
 */
@JsonRootName("subsonic-response")
open class SubsonicResponse {
    var status: Status = Status.OK
    var version: String? = null
    var error: SubsonicError? = null

    enum class Status {
        @JsonProperty("ok")
        OK,

        @JsonProperty("failed")
        FAILED
    }
}

/**
 * Why the server refused a request, e.g. code 40 for a wrong username or password.
 */
data class SubsonicError(
    val code: Int = 0,
    val message: String? = null
)
