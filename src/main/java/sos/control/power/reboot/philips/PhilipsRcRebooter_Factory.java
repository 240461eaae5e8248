/*
 * Makes a PhilipsRcRebooter on each get() from whatever the raw remote-control provider returns.
 */
package sos.control.power.reboot.philips;

import javax.inject.Provider;
import io.torronix.vendor.philips.rc.PhilipsRemoteControl;

import dagger.internal.Factory;


public final class PhilipsRcRebooter_Factory implements Factory<PhilipsRcRebooter> {
  public final Provider remoteControlProvider;

  public PhilipsRcRebooter_Factory(
      Provider remoteControlProvider) {
    this.remoteControlProvider = remoteControlProvider;
  }

  @Override
  public PhilipsRcRebooter get() {
    // The untyped provider's result is cast, so it must yield a PhilipsRemoteControl instance.
    return new PhilipsRcRebooter((PhilipsRemoteControl) remoteControlProvider.get());
  }
}
