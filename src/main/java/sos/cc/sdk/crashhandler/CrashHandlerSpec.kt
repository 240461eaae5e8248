/*
 * Describes which uncaught-exception handler each process should get. Every Factory variant turns
 * the application and the previously installed handler into a concrete UncaughtExceptionHandler.
 * That handler can restart an activity or service, kill the process, or defer to the previous
 * handler.
 */
package sos.cc.sdk.crashhandler

import android.content.Intent
import android.util.Log
import sos.cc.SosApplication
import java.lang.Thread.UncaughtExceptionHandler

/**
 * mainProcess and otherProcesses hold the factories exposed as properties.
 */
class CrashHandlerSpec(
	val mainProcess: Factory,
	val otherProcesses: Factory,
	processHandlers: LinkedHashMap<ProcessName, Factory>
)
{
	/**
	 * Sealed, so the variants below are the only kinds of handler a spec can name.
	 */
	sealed class Factory
	{
		abstract fun createHandler(
			application: SosApplication,
			crashHandler: UncaughtExceptionHandler?
		): UncaughtExceptionHandler?

		object StartMainActivity: Factory()
		{
			// Resolves the package's launch intent when the handler is built; with no launcher
			// activity it logs and degrades to Die.
			override fun createHandler(
				application: SosApplication,
				crashHandler: UncaughtExceptionHandler?
			) =
				application.packageManager.getLaunchIntentForPackage(application.packageName)
					?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					?.let { intent ->
						TriggerRebirth(
							application,
							intent
						)
					}
					?: run {
						Log.e("SosCrashHandler", "No main activity.")
						Die.createHandler(application, crashHandler)
					}
		}

		class StartActivity(intent: Intent): Factory()
		{
			/**
			 * Copies the given intent so that adding NEW_TASK leaves the caller's Intent
			 * unchanged.
			 */
			val intent = Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

			override fun createHandler(
				application: SosApplication,
				crashHandler: UncaughtExceptionHandler?
			) =
				TriggerRebirth(
					application,
					intent
				)
		}

		class StartForegroundService(intent: Intent): Factory()
		{
			/**
			 * Copied without adding NEW_TASK.
			 */
			val intent = Intent(intent)

			override fun createHandler(
				application: SosApplication,
				crashHandler: UncaughtExceptionHandler?
			) =
				TriggerRebirth(
					application,
					intent
				)
		}

		object Die: Factory()
		{
			override fun createHandler(
				application: SosApplication,
				crashHandler: UncaughtExceptionHandler?
			) =
				sos.cc.sdk.crashhandler.Die
		}

		object System: Factory()
		{
			override fun createHandler(
				application: SosApplication,
				crashHandler: UncaughtExceptionHandler?
			) =
				sos.cc.sdk.crashhandler.System(crashHandler)
		}
	}
}
