package sos.control.power.reboot.philips;

import dagger.internal.Factory;

import sos.cc.injection.PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory;

public final class PhilipsRcRebooter_Factory implements Factory<PhilipsRcRebooter> {
  public final PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory remoteControlProvider;

  public PhilipsRcRebooter_Factory(
      PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory remoteControlProvider) {
    this.remoteControlProvider = remoteControlProvider;
  }

  @Override
  public PhilipsRcRebooter get() {
    // Each rebooter receives the remote control returned by the module's provider factory at the
    // moment get() is called.
    return new PhilipsRcRebooter(remoteControlProvider.get());
  }
}
