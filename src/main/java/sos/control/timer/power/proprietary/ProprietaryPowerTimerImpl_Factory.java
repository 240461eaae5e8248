/*
 * Dagger factory that creates a fresh ProprietaryPowerTimerImpl on every get(), resolving its four
 * dependencies at that moment: data store, three-ten-bp clock, timer event scheduler and hook
 * list. The providers are raw or concrete types, so each result is cast to the constructor's
 * parameter type.
 */
package sos.control.timer.power.proprietary;

import androidx.datastore.core.DataStore;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import org.threeten.bp.Clock;

import sos.cc.injection.ClockModule_Companion_ThreeTenBpClockFactory;
import sos.control.timer.TimerEventScheduler;

public final class ProprietaryPowerTimerImpl_Factory implements Factory<ProprietaryPowerTimerImpl> {
  public final Provider dataStoreProvider;

  public final ClockModule_Companion_ThreeTenBpClockFactory clockProvider;

  /**
   * Delegate-backed, so its get() throws IllegalStateException until the delegate has been set.
   */
  public final DelegateFactory schedulerProvider;

  /**
   * Must yield a List of hooks; a different type fails with ClassCastException in get().
   */
  public final dagger.internal.Provider hooksProvider;

  public ProprietaryPowerTimerImpl_Factory(Provider dataStoreProvider,
      ClockModule_Companion_ThreeTenBpClockFactory clockProvider,
      DelegateFactory schedulerProvider,
      dagger.internal.Provider hooksProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.clockProvider = clockProvider;
    this.schedulerProvider = schedulerProvider;
    this.hooksProvider = hooksProvider;
  }

  @Override
  public ProprietaryPowerTimerImpl get() {
    return new ProprietaryPowerTimerImpl((DataStore) dataStoreProvider.get(), (Clock) clockProvider.get(),
        (TimerEventScheduler) schedulerProvider.get(), (List) hooksProvider.get());
  }
}
