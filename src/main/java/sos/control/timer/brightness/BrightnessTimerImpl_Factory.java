/*
 * Dagger factory that builds a BrightnessTimerImpl from a DataStore, a BrightnessManager, a
 * ThreeTenBp clock and a timer event scheduler. Each get() call fetches all four values again and
 * returns a new instance.
 */
package sos.control.timer.brightness;

import androidx.datastore.core.DataStore;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

import org.threeten.bp.Clock;

import sos.cc.injection.BrightnessModule_ProvideBrightnessManagerFactory;
import sos.cc.injection.ClockModule_Companion_ThreeTenBpClockFactory;
import sos.control.brightness.BrightnessManager;
import sos.control.timer.TimerEventScheduler;

public final class BrightnessTimerImpl_Factory implements Factory<BrightnessTimerImpl> {
  /**
   * Raw javax provider; its value is cast to DataStore in get().
   */
  public final Provider dataStoreProvider;

  public final BrightnessModule_ProvideBrightnessManagerFactory brightnessManagerProvider;

  public final ClockModule_Companion_ThreeTenBpClockFactory clockProvider;

  /**
   * The scheduler arrives through a DelegateFactory, whose delegate has to be set before get()
   * runs.
   */
  public final DelegateFactory timerEventSchedulerProvider;

  public BrightnessTimerImpl_Factory(Provider dataStoreProvider,
      BrightnessModule_ProvideBrightnessManagerFactory brightnessManagerProvider,
      ClockModule_Companion_ThreeTenBpClockFactory clockProvider,
      DelegateFactory timerEventSchedulerProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.brightnessManagerProvider = brightnessManagerProvider;
    this.clockProvider = clockProvider;
    this.timerEventSchedulerProvider = timerEventSchedulerProvider;
  }

  @Override
  public BrightnessTimerImpl get() {
    // The casts are unchecked at compile time, so a mismatched binding shows up only here.
    return new BrightnessTimerImpl((DataStore) dataStoreProvider.get(), (BrightnessManager) brightnessManagerProvider.get(), (Clock) clockProvider.get(), (TimerEventScheduler) timerEventSchedulerProvider.get());
  }
}
