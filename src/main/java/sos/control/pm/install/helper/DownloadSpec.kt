/*
 * Says where a package APK comes from and turns it into a download URL. Absolute ignores both
 * arguments, while ByOperator and ByOrganization append path segments to the base URL in different
 * orders, with defaultApplicationType as one of them.
 */
package sos.control.pm.install.helper

import okhttp3.HttpUrl

sealed interface DownloadSpec {

	fun resolveUrl(baseUrl: HttpUrl, defaultApplicationType: String): HttpUrl

	data class Absolute(val url: HttpUrl) : DownloadSpec {

		override fun resolveUrl(baseUrl: HttpUrl, defaultApplicationType: String) = url
	}

	data class ByOperator(
		val packageName: String,
		val version: String,
		val build: String?
	) : DownloadSpec {

		override fun resolveUrl(baseUrl: HttpUrl, defaultApplicationType: String): HttpUrl {
			// Example: package a.b, version 1.2, build 7, type apps appends
			// apps/package/a.b/1.2/a.b_7.apk; with build null the last segment is a.b.apk.
			val file = if (build == null) "$packageName.apk" else "${packageName}_$build.apk"
			return baseUrl
				.newBuilder()
				.addPathSegment(defaultApplicationType)
				.addPathSegment("package")
				.addPathSegment(packageName)
				.addPathSegment(version)
				.addPathSegment(file)
				.build()
		}
	}

	data class ByOrganization(
		val ownerOrganizationUid: String,
		val packageName: String,
		val buildHash: String
	) : DownloadSpec {

		/**
		 * Here the owner uid precedes the application type, and buildHash is the last segment with
		 * no .apk name added.
		 */
		override fun resolveUrl(baseUrl: HttpUrl, defaultApplicationType: String): HttpUrl =
			baseUrl
				.newBuilder()
				.addPathSegment("package")
				.addPathSegment(ownerOrganizationUid)
				.addPathSegment(defaultApplicationType)
				.addPathSegment(packageName)
				.addPathSegment(buildHash)
				.build()
	}
}
