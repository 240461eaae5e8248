/*
 * Crash handler that passes each uncaught exception to the handler that was installed before it.
 */
package sos.cc.sdk.crashhandler;

public final class System implements Thread.UncaughtExceptionHandler {

	public final Thread.UncaughtExceptionHandler delegate;

	public System(Thread.UncaughtExceptionHandler delegate) {
		this.delegate = delegate;
	}

	@Override public final void uncaughtException(Thread thread, Throwable throwable) {
		thread.getClass();
		throwable.getClass();
		Thread.UncaughtExceptionHandler delegate = this.delegate;
		// With no previous handler, the exception is neither logged nor reported.
		if (delegate != null) {
			delegate.uncaughtException(thread, throwable);
		}
	}
}
