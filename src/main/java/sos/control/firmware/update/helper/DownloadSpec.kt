package sos.control.firmware.update.helper

import okhttp3.HttpUrl

/**
 * Describes where a firmware archive is downloaded from. Absolute returns its fixed URL and
 * ignores every argument, while ByVersion builds a URL from the base URL.
 */
sealed interface DownloadSpec {

	fun resolve(baseUrl: HttpUrl, applicationType: String, soc: String): HttpUrl

	class Absolute(private val url: HttpUrl) : DownloadSpec {
		override fun resolve(baseUrl: HttpUrl, applicationType: String, soc: String): HttpUrl = url
	}

	class ByVersion(private val version: String) : DownloadSpec {
		override fun resolve(baseUrl: HttpUrl, applicationType: String, soc: String): HttpUrl {
			return baseUrl.newBuilder()
					.addPathSegment(applicationType)
					.addPathSegment("firmware")
					.addPathSegment(soc)
					.addPathSegment("$version.zip")
					.build()
		}
	}
}
