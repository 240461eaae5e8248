/*
 * Dagger factory producing a TimeEnforcer from a time observer, a time manager and an NTP manager.
 * Each get() creates a new enforcer and resolves all three providers at that call.
 */
package sos.policy.time;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.control.time.TimeManager;
import sos.control.time.TimeObserver;
import sos.control.time.ntp.NtpManager;

public final class TimeEnforcer_Factory implements Factory<TimeEnforcer> {
  /**
   * This is the only dependency typed with Dagger's internal Provider. The manager and NTP
   * providers use javax.inject.Provider.
   */
  public final Provider<TimeObserver> observerProvider;

  public final javax.inject.Provider<TimeManager> managerProvider;

  public final javax.inject.Provider<NtpManager> ntpManagerProvider;

  public TimeEnforcer_Factory(Provider<TimeObserver> observerProvider,
      javax.inject.Provider<TimeManager> managerProvider, javax.inject.Provider<NtpManager> ntpManagerProvider) {
    this.observerProvider = observerProvider;
    this.managerProvider = managerProvider;
    this.ntpManagerProvider = ntpManagerProvider;
  }

  @Override
  public final TimeEnforcer get() {
    return new TimeEnforcer(observerProvider.get(), managerProvider.get(), ntpManagerProvider.get());
  }
}
