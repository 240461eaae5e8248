/*
 * Builds, from one authority, the fixed set of content URIs that the provider and its clients
 * share.
 */
package sos.cc.api

import android.net.Uri

/**
 * The content URIs that [PublicApiProvider] serves under its authority and notifies on change;
 * other apps query and observe them.
 */
object PublicApiConnector {

	/**
	 * Must equal the authority the provider is registered under, or a content resolver will not
	 * route these URIs to it.
	 */
	const val AUTHORITY = "io.torronix.android"

	private val BASE_URI: Uri = Uri.parse("content://$AUTHORITY")

	@JvmField val IDENTITY_URI: Uri = Uri.withAppendedPath(BASE_URI, "identity")
	@JvmField val KIOSK_SETTINGS_URI: Uri = Uri.withAppendedPath(BASE_URI, "settings/kiosk")
	@JvmField val DEBUG_SETTINGS_URI: Uri = Uri.withAppendedPath(BASE_URI, "settings/debug")
	@JvmField val POWER_SETTINGS_URI: Uri = Uri.withAppendedPath(BASE_URI, "settings/power")
	@JvmField val ASSIGNMENT_URI: Uri = Uri.withAppendedPath(BASE_URI, "assignment")
	/**
	 * Built on ASSIGNMENT_URI, so its path is assignment/displayName; the three below nest the
	 * same way, so an observer of ASSIGNMENT_URI that takes descendants is notified for all of
	 * them.
	 */
	@JvmField val DISPLAY_NAME_URI: Uri = Uri.withAppendedPath(ASSIGNMENT_URI, "displayName")
	@JvmField val VERIFICATION_URI: Uri = Uri.withAppendedPath(ASSIGNMENT_URI, "verification")
	@JvmField val TAGS_URI: Uri = Uri.withAppendedPath(ASSIGNMENT_URI, "tags")
	@JvmField val LOCATION_URI: Uri = Uri.withAppendedPath(ASSIGNMENT_URI, "location")
	@JvmField val AUTO_START_URI: Uri = Uri.withAppendedPath(BASE_URI, "content/autoStart")
}
