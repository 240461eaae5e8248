/*
 * Dagger factory for VestelFirmware. Each get() resolves SystemProperties through a
 * DelegateFactory, whose delegate has to be set first, and passes them to a new firmware instance.
 */
package sos.device.info.firmware;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.extra.sysprops.SystemProperties;

public final class VestelFirmware_Factory implements Factory<VestelFirmware> {
  public final DelegateFactory<SystemProperties> systemPropertiesProvider;

  public VestelFirmware_Factory(DelegateFactory<SystemProperties> systemPropertiesProvider) {
    this.systemPropertiesProvider = systemPropertiesProvider;
  }

  @Override
  public VestelFirmware get() {
    SystemProperties systemProperties = systemPropertiesProvider.get();
    return new VestelFirmware(systemProperties);
  }
}
