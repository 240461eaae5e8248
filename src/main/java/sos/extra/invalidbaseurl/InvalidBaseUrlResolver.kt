/*
 * Swaps a fixed placeholder base for whatever base urlProvider returns at each call, and leaves
 * URLs that don't start with the placeholder unchanged.
 */
package sos.extra.invalidbaseurl

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Resolves [invalidBaseUrl] within request [HttpUrl]s
 */
class InvalidBaseUrlResolver(
    val invalidBaseUrl: HttpUrl,
    val urlProvider: () -> HttpUrl
) {

    companion object {
        val baseUrl = "https://baseurl.invalid".toHttpUrl()

        private val emptyPathSegments = listOf("")
    }

    /**
     * These checks reduce the placeholder's string form to scheme, host and "/", so resolve can
     * match request URLs against it as plain text.
     */
    init {
        require(invalidBaseUrl.port == HttpUrl.defaultPort(invalidBaseUrl.scheme)) { "Port must be default" }
        require(invalidBaseUrl.pathSegments == emptyPathSegments) { "Path must be empty" }
        require(invalidBaseUrl.username == "") { "Username not allowed" }
        require(invalidBaseUrl.password == "") { "Password not allowed" }
        require(invalidBaseUrl.fragment == null) { "Fragment not allowed" }
        require(invalidBaseUrl.query == null) { "Query not allowed" }
    }

    fun resolve(url: HttpUrl): HttpUrl {
        return if (url.toString().startsWith(invalidBaseUrl.toString())) {
            val partToReplace = url.toString().substring(invalidBaseUrl.toString().length)

            val result = urlProvider().resolve(partToReplace)

            result!!
        } else {
            url
        }
    }
}
