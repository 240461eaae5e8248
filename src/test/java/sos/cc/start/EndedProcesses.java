/*
 * Robolectric lifecycle plugin that, before each test sets up its application state, puts back as
 * the JVM's default uncaught-exception handler the one captured by the holder class.
 */
package sos.cc.start;

import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * At each test's start the processes that earlier tests started are gone, as a process is when
 * Android ends it: no crash handler that one of them installed stays the test JVM's default
 * uncaught-exception handler, where it would take a later test's uncaught exception (or a leftover
 * thread's) for its own and end the JVM. The handler the JVM began with comes back.
 */
@DoNotInstrument // made with the sandbox, before it can run instrumented code
public class EndedProcesses implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		Class<?> jvm;
		try {
			// The system class loader's copy, one per JVM; each test's class loader has its own.
			jvm = Class.forName(Jvm.class.getName(), true, ClassLoader.getSystemClassLoader());
		} catch (ClassNotFoundException e) {
			// Where the system class loader cannot find the holder, this loader's copy serves, and
			// it captures the handler as it stands when this copy is first initialized.
			jvm = Jvm.class;
		}
		// Read reflectively because the holder comes from another class loader, so its field
		// cannot be referenced directly.
		Thread.setDefaultUncaughtExceptionHandler(ReflectionHelpers.getStaticField(jvm, "first"));
	}

	/** The handler the JVM began with, read before the first test starts a process. */
	public static final class Jvm {
		/**
		 * Set once per class loader, when the class is first initialized; later changes to the
		 * default handler do not touch it.
		 */
		public static final Thread.UncaughtExceptionHandler first = Thread.getDefaultUncaughtExceptionHandler();
	}
}
