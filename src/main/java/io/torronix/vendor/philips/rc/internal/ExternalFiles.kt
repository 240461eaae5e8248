/*
 * Chooses the wait strategy by platform level on every call, passes the file to it, and suspends
 * until the delegate returns a Uri for the finished file.
 */
package io.torronix.vendor.philips.rc.internal

import android.content.Context
import android.net.Uri
import android.os.Build
import java.io.File

/**
 * From Android Q on, a file the vendor service wrote to shared storage is reached through the
 * media store; before that the file itself is read once it is no longer empty.
 */
internal object ExternalFiles {
	suspend fun waitForFile(context: Context, file: File): Uri {
		val delegate: ExternalFilesDelegate =
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ExternalFilesMediaScanner else ExternalFilesNotEmpty
		return delegate.awaitUri(context, file)
	}
}
