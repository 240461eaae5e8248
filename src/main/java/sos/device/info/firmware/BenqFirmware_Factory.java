/*
 * Dagger factory for BenqFirmware. Each get() pulls SystemProperties from a DelegateFactory and
 * wraps them in a new instance. The DelegateFactory's delegate must be set before get() is first
 * called.
 */
package sos.device.info.firmware;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.extra.sysprops.SystemProperties;

public final class BenqFirmware_Factory implements Factory<BenqFirmware> {
  public final DelegateFactory<SystemProperties> systemPropertiesProvider;

  public BenqFirmware_Factory(DelegateFactory<SystemProperties> systemPropertiesProvider) {
    this.systemPropertiesProvider = systemPropertiesProvider;
  }

  @Override
  public BenqFirmware get() {
    SystemProperties systemProperties = systemPropertiesProvider.get();
    return new BenqFirmware(systemProperties);
  }
}
