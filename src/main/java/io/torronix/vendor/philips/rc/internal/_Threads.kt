package io.torronix.vendor.philips.rc.internal

import android.os.Looper
import common.HandlerThreads

internal val backgroundThread by lazy {
	HandlerThreads.startHandlerThread("PhilipsRemoteControlClient")
}

internal fun assertNotMainThread() {
	// Threads without a Looper also pass this check.
	check(Looper.getMainLooper() !== Looper.myLooper()) {
		"Must not call on main thread."
	}
}
