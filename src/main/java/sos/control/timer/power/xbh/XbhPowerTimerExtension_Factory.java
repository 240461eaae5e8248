/*
 * Dagger factory that creates a new XbhPowerTimerExtension on each get(). The data store,
 * middleware manager and clock are resolved and cast when get() runs. The zone ID source is handed
 * over as the provider itself rather than a resolved value, so the zone is not fetched here.
 */
package sos.control.timer.power.xbh;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;

import javax.inject.Provider;

import org.threeten.bp.Clock;

import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;
import sos.cc.injection.ClockModule_Companion_ThreeTenBpClockFactory;
import sos.cc.injection.ClockModule_Companion_ThreeTenBpZoneIdFactory;

public final class XbhPowerTimerExtension_Factory implements Factory<XbhPowerTimerExtension> {
  public final Provider dataStoreProvider;

  public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider;

  public final ClockModule_Companion_ThreeTenBpClockFactory clockProvider;

  public final ClockModule_Companion_ThreeTenBpZoneIdFactory zoneIdProvider;

  public XbhPowerTimerExtension_Factory(Provider dataStoreProvider,
      BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider,
      ClockModule_Companion_ThreeTenBpClockFactory clockProvider,
      ClockModule_Companion_ThreeTenBpZoneIdFactory zoneIdProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.middlewareManagerProvider = middlewareManagerProvider;
    this.clockProvider = clockProvider;
    this.zoneIdProvider = zoneIdProvider;
  }

  @Override
  public XbhPowerTimerExtension get() {
    // Only three providers are asked for values here; zoneIdProvider goes in unresolved, so a
    // get() call does not read the zone.
    return new XbhPowerTimerExtension((DataStore) dataStoreProvider.get(),
        (MiddlewareManager) middlewareManagerProvider.get(),
        (Clock) clockProvider.get(), zoneIdProvider);
  }
}
