/*
 * Handler that logs the crash with thread, process name and PID, then kills its own process and
 * exits, without restarting anything.
 */
package sos.cc.sdk.crashhandler

import android.util.Log
import sos.cc.sdk.process.ProcessCompat
import java.lang.Thread.UncaughtExceptionHandler
import kotlin.system.exitProcess

object Die: UncaughtExceptionHandler
{
	override fun uncaughtException(t: Thread, e: Throwable) {
		Log.e(
			"SosCrashHandler",
			"FATAL EXCEPTION: ${t.name}\n" +
					"Process: ${ProcessCompat.myProcessName()}, PID: ${android.os.Process.myPid()}\n" +
					"Kill process!",
			e
		)

		android.os.Process.killProcess(android.os.Process.myPid())
		exitProcess(0)
	}
}
