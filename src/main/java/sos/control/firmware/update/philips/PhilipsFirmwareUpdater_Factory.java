/*
 * Builds a new PhilipsFirmwareUpdater on each get() call by pulling a PhilipsRemoteControl from
 * the injected provision factory and handing it to the updater's constructor; nothing is cached
 * here.
 */
package sos.control.firmware.update.philips;

import dagger.internal.Factory;

import io.torronix.vendor.philips.rc.PhilipsRemoteControl;

import sos.cc.injection.PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory;

public final class PhilipsFirmwareUpdater_Factory implements Factory<PhilipsFirmwareUpdater> {
  public final PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory remoteControlProvider;

  public PhilipsFirmwareUpdater_Factory(
      PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory remoteControlProvider) {
    this.remoteControlProvider = remoteControlProvider;
  }

  @Override
  public PhilipsFirmwareUpdater get() {
    // The provider's result is cast, so a value of another type fails here with
    // ClassCastException.
    PhilipsRemoteControl remoteControl = (PhilipsRemoteControl) remoteControlProvider.get();
    return new PhilipsFirmwareUpdater(remoteControl);
  }
}
