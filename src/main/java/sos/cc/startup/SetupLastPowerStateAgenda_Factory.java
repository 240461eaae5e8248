/*
 * Builds a SetupLastPowerStateAgenda from the PowerOnModes supplied by the power-on-modes module
 * factory.
 */
package sos.cc.startup;

import dagger.internal.Factory;

import sos.cc.injection.PowerOnModesModule_Companion_PowerOnModesFactory;
import sos.control.power.poweronmode.PowerOnModes;

public final class SetupLastPowerStateAgenda_Factory implements Factory<SetupLastPowerStateAgenda> {
  public final PowerOnModesModule_Companion_PowerOnModesFactory powerOnModesProvider;

  public SetupLastPowerStateAgenda_Factory(
      PowerOnModesModule_Companion_PowerOnModesFactory powerOnModesProvider) {
    this.powerOnModesProvider = powerOnModesProvider;
  }

  @Override
  public SetupLastPowerStateAgenda get() {
    // Each call resolves PowerOnModes again and returns a separate agenda. Whether those agendas
    // share one PowerOnModes object depends on that factory.
    return new SetupLastPowerStateAgenda((PowerOnModes) powerOnModesProvider.get());
  }
}
