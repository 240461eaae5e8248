/*
 * Holds the provider authority and the content URIs of two of its tables; the URIs are built from
 * the authority once, when the object loads.
 */
package io.torronix.vendor.tpv.customapp

import android.net.Uri

/**
 * Tables of the display's default-home provider that name the custom app source and the play
 * list it starts from.
 */
internal object TpvSettings2 {
	const val AUTHORITY = "com.tpv.app.defaulthome"

	/** Source rows: source_package_name and source_intent. */
	val SOURCE_URI: Uri = Uri.parse("content://$AUTHORITY/source")

	/** Play list rows: source_package_name, play_list_number and source_intent. */
	val PLAY_LIST_URI: Uri = Uri.parse("content://$AUTHORITY/play_list")
}
