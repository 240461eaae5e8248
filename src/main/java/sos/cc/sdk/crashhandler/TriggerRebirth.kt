/*
 * Handler that logs the crash and then asks ProcessPhoenix, through an activity intent, to
 * relaunch the stored restart intent. After that it kills the current process. The restart intent
 * travels as an extra under phoenix_restart_intent.
 */
package sos.cc.sdk.crashhandler

import android.content.Intent
import android.util.Log
import sos.cc.SosApplication
import sos.cc.sdk.process.ProcessCompat
import sos.cc.sdk.process.phoenix.ProcessPhoenix
import java.lang.Thread.UncaughtExceptionHandler
import kotlin.system.exitProcess

class TriggerRebirth(
	application: SosApplication,
	intent: Intent
): UncaughtExceptionHandler
{
	val application = application
	val restartIntent = intent

	override fun uncaughtException(t: Thread, e: Throwable) {
		Log.e(
			"SosCrashHandler",
			"FATAL EXCEPTION: ${t.name}\n" +
					"Process: ${ProcessCompat.myProcessName()}, PID: ${android.os.Process.myPid()}\n" +
					"Trigger rebirth: $restartIntent",
			e
		)

		// ProcessPhoenix starts the restart intent once this process is gone.
		val phoenixIntent = Intent(application, ProcessPhoenix::class.java)
			.putExtra("phoenix_restart_intent", restartIntent)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		// The relaunch request must be sent before killing the process, since nothing in this
		// process runs afterward.
		application.startActivity(phoenixIntent)
		android.os.Process.killProcess(android.os.Process.myPid())
		exitProcess(0)
	}
}
