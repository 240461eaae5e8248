/*
 * Provides a lazily started shared background HandlerThread and a check that rejects calls made on
 * the main thread.
 */
package io.torronix.vendor.philips.rc.internal

import android.os.Looper
import android.os.HandlerThread

internal val backgroundThread = lazy {
	HandlerThread("PhilipsRemoteControlClient").apply { start() }
}

internal fun assertNotMainThread() {
	check(Looper.getMainLooper() !== Looper.myLooper()) {
		"Must not call on main thread."
	}
}
