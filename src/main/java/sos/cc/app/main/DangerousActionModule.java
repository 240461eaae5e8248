/*
 * Empty module interface exposing one shared companion instance through a constant.
 */
package sos.cc.app.main;

public interface DangerousActionModule {
	Companion COMPANION = Companion.INSTANCE;

	final class Companion {
		public static final Companion INSTANCE = new Companion();
	}
}
