/*
 * Wraps another uncaught-exception handler: on a crash it first runs a preferences backup pass,
 * logging any error, then forwards the crash.
 */
package sos.cc

import android.app.backup.SharedPreferencesBackupHelper
import android.util.Log

class DoBeforeCrashHandler(private val handler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

	override fun uncaughtException(thread: Thread?, e: Throwable?) {
		try {
			// performBackup flushes pending QueuedWork as a side effect
			SharedPreferencesBackupHelper(null).performBackup(null, null, null)
		}
		catch (error: Throwable) {
			Log.e("QueuedWork", "FATAL ERROR while processing uncaught exception.", error)
		}
		// Forwarding happens even when the backup throws.
		handler?.uncaughtException(thread, e)
	}
}
