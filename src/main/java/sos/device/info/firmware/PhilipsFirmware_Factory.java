/*
 * Dagger factory for PhilipsFirmware. On every get() it reads SystemProperties from a
 * DelegateFactory, whose delegate must be set beforehand, and returns a newly constructed firmware
 * instance.
 */
package sos.device.info.firmware;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.extra.sysprops.SystemProperties;

public final class PhilipsFirmware_Factory implements Factory<PhilipsFirmware> {
  public final DelegateFactory<SystemProperties> systemPropertiesProvider;

  public PhilipsFirmware_Factory(DelegateFactory<SystemProperties> systemPropertiesProvider) {
    this.systemPropertiesProvider = systemPropertiesProvider;
  }

  @Override
  public PhilipsFirmware get() {
    SystemProperties systemProperties = systemPropertiesProvider.get();
    return new PhilipsFirmware(systemProperties);
  }
}
