/*
 * Dagger factory that builds an ActionTimerImpl from a DataStore, display power control, a device
 * rebooter, an application restarter, a clock and a timer event scheduler. Every get() call asks
 * each provider for its current value and constructs a new instance, so whether those dependencies
 * are shared depends on the providers themselves.
 */
package sos.control.timer.action;

import androidx.datastore.core.DataStore;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

import org.threeten.bp.Clock;

import sos.cc.injection.ClockModule_Companion_ThreeTenBpClockFactory;
import sos.cc.injection.PowerModule_Companion_DeviceRebooterFactory;
import sos.control.power.ApplicationRestarter;
import sos.control.power.DeviceRebooter;
import sos.control.power.DisplayPower;
import sos.control.timer.TimerEventScheduler;

public final class ActionTimerImpl_Factory implements Factory<ActionTimerImpl> {
  /**
   * Raw javax provider, so the DataStore comes back untyped and is cast in get().
   */
  public final Provider dataStoreProvider;

  public final DelegateFactory displayPowerProvider;

  public final PowerModule_Companion_DeviceRebooterFactory deviceRebooterProvider;

  public final dagger.internal.Provider applicationRestarterProvider;

  public final ClockModule_Companion_ThreeTenBpClockFactory clockProvider;

  /**
   * Like displayPowerProvider, this DelegateFactory forwards to a delegate that has to be set
   * before get() runs.
   */
  public final DelegateFactory timerEventSchedulerProvider;

  public ActionTimerImpl_Factory(Provider dataStoreProvider,
      DelegateFactory displayPowerProvider,
      PowerModule_Companion_DeviceRebooterFactory deviceRebooterProvider,
      dagger.internal.Provider applicationRestarterProvider, ClockModule_Companion_ThreeTenBpClockFactory clockProvider,
      DelegateFactory timerEventSchedulerProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.displayPowerProvider = displayPowerProvider;
    this.deviceRebooterProvider = deviceRebooterProvider;
    this.applicationRestarterProvider = applicationRestarterProvider;
    this.clockProvider = clockProvider;
    this.timerEventSchedulerProvider = timerEventSchedulerProvider;
  }

  @Override
  public ActionTimerImpl get() {
    // The casts are unchecked at compile time, so a wrong binding fails with ClassCastException
    // only when this runs.
    return new ActionTimerImpl((DataStore) dataStoreProvider.get(), (DisplayPower) displayPowerProvider.get(), (DeviceRebooter) deviceRebooterProvider.get(), (ApplicationRestarter) applicationRestarterProvider.get(), (Clock) clockProvider.get(), (TimerEventScheduler) timerEventSchedulerProvider.get());
  }
}
