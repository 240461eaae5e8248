/*
 * Builds a PowerTimerImpl on each get() from four providers: a DataStore, a threeten Clock, a
 * TimerEventScheduler and a list of extensions. The providers are stored at construction and
 * resolved only inside get(). Each call therefore yields a fresh instance wired with whatever
 * those providers return at that moment.
 */
package sos.control.timer.power;

import androidx.datastore.core.DataStore;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import org.threeten.bp.Clock;

import sos.cc.injection.ClockModule_Companion_ThreeTenBpClockFactory;
import sos.control.timer.TimerEventScheduler;

public final class PowerTimerImpl_Factory implements Factory<PowerTimerImpl> {

	public final Provider storeProvider;
	public final ClockModule_Companion_ThreeTenBpClockFactory clockProvider;
	public final DelegateFactory schedulerProvider;
	/**
	 * This is fully qualified as dagger.internal.Provider because the javax.inject Provider import
	 * already takes the simple name.
	 */
	public final dagger.internal.Provider extensionsProvider;

	public PowerTimerImpl_Factory(Provider store,
	                              ClockModule_Companion_ThreeTenBpClockFactory clock,
	                              DelegateFactory scheduler,
	                              dagger.internal.Provider extensions) {
		this.storeProvider = store;
		this.clockProvider = clock;
		this.schedulerProvider = scheduler;
		this.extensionsProvider = extensions;
	}

	@Override
	public PowerTimerImpl get() {
		DataStore store = (DataStore) storeProvider.get();
		Clock clock = (Clock) clockProvider.get();
		TimerEventScheduler scheduler = (TimerEventScheduler) schedulerProvider.get();
		List extensions = (List) extensionsProvider.get();
		PowerTimerImpl instance = new PowerTimerImpl(store, clock, scheduler, extensions);
		return instance;
	}
}
