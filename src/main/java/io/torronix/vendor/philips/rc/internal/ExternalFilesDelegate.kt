/*
 * Contract for the per-platform strategies that ExternalFiles chooses between; awaitUri suspends
 * until the file can be used.
 */
package io.torronix.vendor.philips.rc.internal

import android.content.Context
import android.net.Uri
import java.io.File

/** Waits until a file that the vendor service writes is complete, and gives a Uri to read it. */
internal interface ExternalFilesDelegate {
	suspend fun awaitUri(context: Context, file: File): Uri
}
