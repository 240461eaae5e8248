/*
 * Dagger factory that creates a new BatterylessAwareBatteryInfoProvider on each get() call.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.info.battery.BatteryInfoProvider;
import sos.info.battery.android.BatterylessAwareBatteryInfoProvider;

public final class InfoModule_Companion_DefaultBatteryInfoProviderFactory implements Factory<BatteryInfoProvider> {
  public final Provider contextProvider;

  public InfoModule_Companion_DefaultBatteryInfoProviderFactory(
      Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final BatteryInfoProvider get() {
    // The stored raw provider is passed as it is, not the result of its get(), so no context is
    // resolved while this factory runs.
    return new BatterylessAwareBatteryInfoProvider(contextProvider);
  }
}
