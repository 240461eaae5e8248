/*
 * Runs a SharedPreferences backup pass when an uncaught exception arrives, then forwards the crash
 * to the previously installed handler, if there is one.
 */
package sos.cc

import android.app.backup.SharedPreferencesBackupHelper
import android.util.Log

internal class BackupOnCrashHandler(private val previousHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
	
	override fun uncaughtException(t: Thread, e: Throwable) {
		try {
			// waits for pending SharedPreferences writes before the process dies
			SharedPreferencesBackupHelper(null).performBackup(null, null, null)
		} catch (e: Throwable) {
			Log.e("QueuedWork", "FATAL ERROR while processing uncaught exception.", e)
		}
		
		// Here e is again the original crash, not the backup failure caught above.
		previousHandler?.uncaughtException(t, e)
	}
}
