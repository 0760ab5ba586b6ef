package org.prirevia.ultrasonic.api.subsonic.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * What getArtists returns: the artists grouped by index letter.
 */
data class Indexes(
    /** Space-separated articles the server skips when it sorts, such as "The El La" */
    val ignoredArticles: String? = null,
    @JsonProperty("index") val indexList: List<Index> = emptyList()
)
