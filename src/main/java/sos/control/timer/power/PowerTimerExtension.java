/*
 * Defines hooks for a power timer around scheduling, starting, unscheduling and event handling,
 * written as suspending calls that take a Continuation. Each default returns Unit.INSTANCE at
 * once, so a subclass overrides only the hooks it needs, and the shared noop instance keeps every
 * default.
 */
package sos.control.timer.power;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * An extension for {@link PowerTimer}.
 */
public abstract class PowerTimerExtension {

	/**
	 * Null object design pattern implementation.
	 */
	public static final Noop noop = new Noop();

	/**
	 * This doesn't do anything.
	 * Just returns immediately.
	 */
	public static final class Noop
			extends PowerTimerExtension {
		/**
		 * The private constructor keeps the static noop field as the only Noop instance.
		 */
		private Noop() {}
	}

	/**
	 * Returning Unit.INSTANCE instead of suspending means the call completes at once and
	 * $completion is never resumed.
	 */
	public Object onSchedule(int number, Continuation<? super Unit> $completion) {
		return Unit.INSTANCE;
	}

	public Object onStart(Continuation<? super Unit> $completion) {
		return Unit.INSTANCE;
	}

	public Object onUnscheduleAll(Continuation<? super Unit> $completion) {
		return Unit.INSTANCE;
	}

	public Object onHandleTimerEvent(PowerEvent event,
	                           Continuation<? super Unit> $completion) {
		return Unit.INSTANCE;
	}

	public Object onUnschedule(int timerId,
	                              Continuation<? super Unit> $completion) {
		return Unit.INSTANCE;
	}
}
