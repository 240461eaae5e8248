/*
 * Crash handler that logs the exception and then restarts the app through ProcessPhoenix. The
 * given restart intent is passed as an extra, and the current process is then killed. Context and
 * intent are fixed when the handler is built by a CrashHandlerSpec factory.
 */
package sos.cc.sdk.crashhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import sos.cc.sdk.process.ProcessCompat;
import sos.cc.sdk.process.phoenix.ProcessPhoenix;

import unnamed.StringBuilders;

public final class TriggerRebirth implements Thread.UncaughtExceptionHandler {

	public final Context context;
	public final Intent restartIntent;

	public TriggerRebirth(Context context, Intent restartIntent) {
		// A null context or intent fails here with NullPointerException, while the handler is
		// being built rather than during a crash.
		context.getClass();
		restartIntent.getClass();
		this.context = context;
		this.restartIntent = restartIntent;
	}

	@Override public final void uncaughtException(Thread thread, Throwable throwable) {
		thread.getClass();
		throwable.getClass();
		String threadName = thread.getName();
		String processName = ProcessCompat.currentProcessName();
		int pid = android.os.Process.myPid();
		String message = StringBuilders.builderFiveStrings(
				"FATAL EXCEPTION: ",
				threadName,
				"\nProcess: ",
				processName,
				", PID: ").append(pid)
			.append("\nTrigger rebirth: ").append(this.restartIntent).toString();
		// The log line also includes the restart intent, so the message shows what will be
		// started.
		Log.e("SosCrashHandler", message, throwable);
		// Hand the restart intent to ProcessPhoenix, which relaunches it in a fresh process
		Intent intent = new Intent(this.context, ProcessPhoenix.class)
			.putExtra("phoenix_restart_intent", this.restartIntent)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// NEW_TASK is needed because the context may not be an Activity, and Android requires this
		// flag to start an activity from any other kind of context.
		this.context.startActivity(intent);
		// When the context is an Activity, it is finished before the process is killed.
		if (this.context instanceof Activity) {
			((Activity) this.context).finish();
		}
		// Killing this process leaves the ProcessPhoenix activity to start the restart intent;
		// System.exit and the throw below make sure the handler never returns.
		android.os.Process.killProcess(android.os.Process.myPid());
		java.lang.System.exit(0);
		throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
	}
}
