/*
 * Crash handler that writes the exception to the Android log and then ends the current process,
 * without restarting anything.
 */
package sos.cc.sdk.crashhandler;

import android.util.Log;

import sos.cc.sdk.process.ProcessCompat;

import unnamed.StringBuilders;

public final class Die implements Thread.UncaughtExceptionHandler {

	public static final Die INSTANCE = new Die();

	@Override public final void uncaughtException(Thread thread, Throwable throwable) {
		thread.getClass();
		throwable.getClass();
		String threadName = thread.getName();
		String processName = ProcessCompat.currentProcessName();
		int pid = android.os.Process.myPid();
		// The message looks like "FATAL EXCEPTION: main\nProcess: com.example, PID: 1234\nKill
		// process!".
		String message = StringBuilders.builderFiveStrings(
				"FATAL EXCEPTION: ",
				threadName,
				"\nProcess: ",
				processName,
				", PID: ").append(pid).append("\nKill process!").toString();
		Log.e("SosCrashHandler", message, throwable);
		// killProcess on its own pid is meant to end the process at once; System.exit is a second
		// way to stop the JVM.
		android.os.Process.killProcess(android.os.Process.myPid());
		java.lang.System.exit(0);
		// Runs only if exit returns, so the handler never returns normally.
		throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
	}
}
