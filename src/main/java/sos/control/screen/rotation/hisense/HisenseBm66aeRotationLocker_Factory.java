/*
 * Builds a HisenseBm66aeRotationLocker for injection from three dependencies: Settings,
 * SystemProperties and a DeviceRebooter. Each get call resolves all three in that order and passes
 * them to a new locker's constructor. Nothing is cached between calls.
 */
package sos.control.screen.rotation.hisense;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.PowerModule_Companion_DeviceRebooterFactory;
import sos.control.power.DeviceRebooter;
import sos.extra.settings.Settings;
import sos.extra.sysprops.SystemProperties;

public final class HisenseBm66aeRotationLocker_Factory implements Factory<HisenseBm66aeRotationLocker> {
  public final Provider<Settings> settingsProvider;

  /**
   * Held as a Dagger DelegateFactory, whose delegate must be set before get is called here, or
   * resolution fails.
   */
  public final DelegateFactory<SystemProperties> systemPropertiesProvider;

  /**
   * Typed as the power module's rebooter factory rather than a general Provider, so its get
   * supplies the DeviceRebooter directly.
   */
  public final PowerModule_Companion_DeviceRebooterFactory deviceRebooterProvider;

  public HisenseBm66aeRotationLocker_Factory(Provider<Settings> settingsProvider,
      DelegateFactory<SystemProperties> systemPropertiesProvider,
      PowerModule_Companion_DeviceRebooterFactory deviceRebooterProvider) {
    this.settingsProvider = settingsProvider;
    this.systemPropertiesProvider = systemPropertiesProvider;
    this.deviceRebooterProvider = deviceRebooterProvider;
  }

  @Override
  public HisenseBm66aeRotationLocker get() {
    Settings settings = settingsProvider.get();
    SystemProperties systemProperties = systemPropertiesProvider.get();
    DeviceRebooter deviceRebooter = deviceRebooterProvider.get();
    return new HisenseBm66aeRotationLocker(settings, systemProperties, deviceRebooter);
  }
}
