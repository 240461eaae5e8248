/*
 * Forwards the exception to the previously installed handler; when none was given, it does
 * nothing.
 */
package sos.cc.sdk.crashhandler

import java.lang.Thread.UncaughtExceptionHandler

class System(crashHandler: UncaughtExceptionHandler?): UncaughtExceptionHandler
{
	val crashHandler = crashHandler

	override fun uncaughtException(t: Thread, e: Throwable) {
		crashHandler?.uncaughtException(t, e)
	}
}
