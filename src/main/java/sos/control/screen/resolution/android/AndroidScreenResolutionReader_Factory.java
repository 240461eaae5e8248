/*
 * Creates an AndroidScreenResolutionReader from a DisplayManager obtained through the injection
 * module's display-manager factory each time get is called.
 */
package sos.control.screen.resolution.android;

import android.hardware.display.DisplayManager;

import dagger.internal.Factory;

import sos.cc.injection.AndroidModule_DisplayManagerFactory;

public final class AndroidScreenResolutionReader_Factory implements Factory<AndroidScreenResolutionReader> {
  public final AndroidModule_DisplayManagerFactory displayManagerProvider;

  public AndroidScreenResolutionReader_Factory(
      AndroidModule_DisplayManagerFactory displayManagerProvider) {
    this.displayManagerProvider = displayManagerProvider;
  }

  @Override
  public AndroidScreenResolutionReader get() {
    // The DisplayManager is fetched on every call, and a new reader is built around it each time.
    DisplayManager displayManager = displayManagerProvider.get();
    return new AndroidScreenResolutionReader(displayManager);
  }
}
