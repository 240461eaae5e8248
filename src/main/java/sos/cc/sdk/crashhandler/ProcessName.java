/*
 * Names a process either in full or relative to the app's package; resolve turns either form into
 * the complete process name.
 */
package sos.cc.sdk.crashhandler;

import android.content.Context;

public abstract class ProcessName {

	public abstract String resolve(Context context);

	public static final class Absolute extends ProcessName {

		public final String name;

		public Absolute(String name) {
			this.name = name;
		}

		@Override public final String resolve(Context context) {
			context.getClass();
			return this.name;
		}
	}

	public static final class Relative extends ProcessName {

		/**
		 * Holds the value as it was written, colon included, for example ":crash".
		 */
		public final String suffix;

		public Relative(String suffix) {
			this.suffix = suffix;
		}

		@Override public final String resolve(Context context) {
			context.getClass();
			// With package "com.example" and suffix ":crash", the result is "com.example:crash".
			String concat = context.getPackageName().concat(this.suffix);
			return concat;
		}
	}
}
