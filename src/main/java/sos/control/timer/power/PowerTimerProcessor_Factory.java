/*
 * Creates a new PowerTimerProcessor on each get(), resolving the PowerTimer from a delegate
 * factory only at that point and not when the factory is built.
 */
package sos.control.timer.power;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

public final class PowerTimerProcessor_Factory implements Factory<PowerTimerProcessor> {

	public final DelegateFactory timerProvider;

	public PowerTimerProcessor_Factory(DelegateFactory timer) {
		this.timerProvider = timer;
	}

	@Override
	public PowerTimerProcessor get() {
		PowerTimer timer = (PowerTimer) timerProvider.get();
		PowerTimerProcessor instance = new PowerTimerProcessor(timer);
		return instance;
	}
}
