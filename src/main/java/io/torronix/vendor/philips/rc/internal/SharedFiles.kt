@file:JvmName("SharedFiles")

package io.torronix.vendor.philips.rc.internal

import android.os.Build
import android.system.Os
import android.system.OsConstants
import android.util.Log
import java.io.File
import sos.extra.selinux.SELinuxCompat

// Utility functions for working with files that need to be shared among Sos module and the vendor app.

private val appDir = File.createTempFile("tmp", null).run {
	// The temp file exists only to locate the default temp directory.
	delete()
	parentFile
}

/**
 * Checks that every directory from [file] up to [upTo] can be traversed by other users.
 */
private fun isTraversableUpTo(file: File, upTo: File): Boolean {
	require(file.startsWith(upTo))
	return (Os.stat(file.path).st_mode and OsConstants.S_IXOTH) != 0
		&& (file == upTo || isTraversableUpTo(file.parentFile!!, upTo))
}

/**
 * Ensures that the file is readable to other users.
 */
fun File.requireWorldReadable() {
	try {
		// Files outside that directory, or on Android before N, are not checked.
		if (!startsWith(appDir) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
		// When SELinux enforces, this always fails.
		if (!SELinuxCompat.isEnforcing()) {
			val isReadable = (Os.stat(path).st_mode and OsConstants.S_IROTH) != 0
			if (isReadable && isTraversableUpTo(this, appDir)) return
		}
	} catch (e: Throwable) {
		Log.w("PhilipsRemoteControl", "World-readable check failed for '$this': $e")
		return
	}
	error("File isn't world readable: $this")
}
