/*
 * Builds a PhilipsScreenshooter for dependency injection. Each get() call resolves a Philips
 * remote control, a Context and a DisplayManager from the three providers and passes them to a new
 * instance. The providers decide whether those dependencies are shared or freshly made.
 */
package sos.control.screenshot.philips;

import javax.inject.Provider;

import android.content.Context;
import android.hardware.display.DisplayManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import io.torronix.vendor.philips.rc.PhilipsRemoteControl;

import sos.cc.injection.AndroidModule_DisplayManagerFactory;

public final class PhilipsScreenshooter_Factory implements Factory<PhilipsScreenshooter> {
  /**
   * This is a raw Provider, so get() has to cast its result to PhilipsRemoteControl.
   */
  public final Provider philipsRemoteControlProvider;

  public final InstanceFactory contextProvider;

  public final AndroidModule_DisplayManagerFactory displayManagerProvider;

  public PhilipsScreenshooter_Factory(
      Provider philipsRemoteControlProvider,
      InstanceFactory contextProvider, AndroidModule_DisplayManagerFactory displayManagerProvider) {
    this.philipsRemoteControlProvider = philipsRemoteControlProvider;
    this.contextProvider = contextProvider;
    this.displayManagerProvider = displayManagerProvider;
  }

  @Override
  public PhilipsScreenshooter get() {
    PhilipsRemoteControl control = (PhilipsRemoteControl) philipsRemoteControlProvider.get();
    Context context = (Context) contextProvider.get();
    DisplayManager manager = (DisplayManager) displayManagerProvider.get();
    // A new screenshooter is built on every call, even when the providers return the same objects.
    return new PhilipsScreenshooter(control, context, manager);
  }
}
