/*
 * Dagger factory for BenqSl2kFirmware. Every get() call fetches SystemProperties through a
 * DelegateFactory, whose delegate must already be set, and builds a new firmware instance around
 * them.
 */
package sos.device.info.firmware;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.extra.sysprops.SystemProperties;

public final class BenqSl2kFirmware_Factory implements Factory<BenqSl2kFirmware> {
  public final DelegateFactory<SystemProperties> systemPropertiesProvider;

  public BenqSl2kFirmware_Factory(DelegateFactory<SystemProperties> systemPropertiesProvider) {
    this.systemPropertiesProvider = systemPropertiesProvider;
  }

  @Override
  public BenqSl2kFirmware get() {
    SystemProperties systemProperties = systemPropertiesProvider.get();
    return new BenqSl2kFirmware(systemProperties);
  }
}
