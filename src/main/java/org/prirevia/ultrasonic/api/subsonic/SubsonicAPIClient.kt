package org.prirevia.ultrasonic.api.subsonic

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import timber.log.Timber

/**
 * The Subsonic REST client of one server. Every request goes to `{baseUrl}/rest/<method>.view`
 * with the user, a token and salt for the password, API version, client name and f=json added;
 * the answer's `subsonic-response` envelope is unwrapped into the response class, and a refused
 * request is seen through its status (see throwOnFailure).
 */
class SubsonicAPIClient(
    val config: SubsonicClientConfiguration
) {
    private val restUrl: HttpUrl = "${config.baseUrl.removeSuffix("/")}/rest/".toHttpUrl()

    private val okHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(
                Interceptor { chain ->
                    val request = chain.request()
                    Timber.v("Subsonic request %s", request.url.encodedPath)
                    val url = request.url.newBuilder().addAuthParameters().build()
                    chain.proceed(request.newBuilder().url(url).build())
                }
            ).build()

    private val objectMapper =
        ObjectMapper()
            .registerKotlinModule()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true)

    val api: SubsonicAPIDefinition =
        Retrofit.Builder()
            .baseUrl(restUrl)
            .client(okHttpClient)
            .addConverterFactory(JacksonConverterFactory.create(objectMapper))
            .build()
            .create(SubsonicAPIDefinition::class.java)

    /**
     * The URL the player streams a song from. It carries the credentials, as the server wants
     * them on every request.
     */
    fun getStreamUrl(id: String): String =
        restUrl.newBuilder()
            .addPathSegment("stream.view")
            .addQueryParameter("id", id)
            .addAuthParameters()
            .build()
            .toString()

    private fun HttpUrl.Builder.addAuthParameters(): HttpUrl.Builder =
        addQueryParameter("u", config.username)
            .addQueryParameter("t", config.token)
            .addQueryParameter("s", config.salt)
            .addQueryParameter("v", config.apiVersion)
            .addQueryParameter("c", config.clientID)
            .addQueryParameter("f", "json")
}
