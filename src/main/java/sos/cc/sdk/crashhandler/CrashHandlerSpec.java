/*
 * Describes how a process reacts to an uncaught exception. Each Factory variant turns a Context
 * and the previous default handler into a Thread.UncaughtExceptionHandler. System forwards to that
 * previous handler, Die logs and kills the process, and the three Start variants restart through
 * TriggerRebirth. A spec holds a primary and a secondary factory.
 */
package sos.cc.sdk.crashhandler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.LinkedHashMap;

public final class CrashHandlerSpec {

	public abstract static class Factory {

		/**
		 * defaultUncaughtExceptionHandler is the handler that was installed before; only System
		 * uses it, and it may be null.
		 */
		public abstract Thread.UncaughtExceptionHandler create(
				Context context,
				Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler);

		public static final class System extends Factory {

			public static final System INSTANCE = new System();

			@Override public final Thread.UncaughtExceptionHandler create(
					Context context,
					Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
				context.getClass();
				return new sos.cc.sdk.crashhandler.System(defaultUncaughtExceptionHandler);
			}
		}

		public static final class Die extends Factory {

			public static final Die INSTANCE = new Die();

			@Override public final Thread.UncaughtExceptionHandler create(
					Context context,
					Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
				context.getClass();
				// Die keeps no state, so every call shares one instance.
				return sos.cc.sdk.crashhandler.Die.INSTANCE;
			}
		}

		public static final class StartActivity extends Factory {

			public final Intent intent;

			public StartActivity(Intent intent) {
				// The intent is copied, so later changes to the caller's intent do not reach the
				// stored one; FLAG_ACTIVITY_NEW_TASK is added to the copy.
				Intent start = new Intent(intent);
				Intent flags = start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				flags.getClass();
				this.intent = flags;
			}

			@Override public final Thread.UncaughtExceptionHandler create(
					Context context,
					Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
				context.getClass();
				return new TriggerRebirth(context, this.intent);
			}
		}

		public static final class StartMainActivity extends Factory {

			public static final StartMainActivity INSTANCE = new StartMainActivity();

			@Override public final Thread.UncaughtExceptionHandler create(
					Context context,
					Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
				context.getClass();
				// Resolves the app's own launcher intent at the time the handler is created, not
				// when the crash happens.
				PackageManager manager = context.getPackageManager();
				String packageName = context.getPackageName();
				Intent start = manager.getLaunchIntentForPackage(packageName);
				if (start != null) {
					Intent flags = start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (flags != null) {
						return new TriggerRebirth(context, flags);
					}
				}
				// With no launcher activity there is nothing to restart, so the crash falls back
				// to Die and the process is killed without a restart.
				Log.e("SosCrashHandler", "No main activity.");
				return sos.cc.sdk.crashhandler.Die.INSTANCE;
			}
		}

		public static final class StartForegroundService extends Factory {

			public final Intent intent;

			public StartForegroundService(Intent intent) {
				// Copied unchanged: unlike StartActivity, no NEW_TASK flag is added.
				this.intent = new Intent(intent);
			}

			@Override public final Thread.UncaughtExceptionHandler create(
					Context context,
					Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
				context.getClass();
				// A foreground-service target is still handed to TriggerRebirth, the same restart
				// path the activity variants use.
				return new TriggerRebirth(context, this.intent);
			}
		}
	}

	public final Factory primary, secondary;

	public CrashHandlerSpec(Factory primary, Factory secondary, LinkedHashMap other) {
		this.primary = primary;
		this.secondary = secondary;
	}
}
