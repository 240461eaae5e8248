/*
 * Supplies a new DmUsbPermissionManager on each get() call, pulling a UsbManager and a
 * PlatformClient2 from the two providers stored at construction.
 */
package sos.extra.usb.permission.dm;

import android.hardware.usb.UsbManager;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_UsbManagerFactory;

public final class DmUsbPermissionManager_Factory implements Factory<DmUsbPermissionManager> {
  public final AndroidModule_UsbManagerFactory usbManagerFactory;

  public final Provider<PlatformClient2> platformClientProvider;

  public DmUsbPermissionManager_Factory(AndroidModule_UsbManagerFactory usbManagerFactory,
      Provider<PlatformClient2> platformClientProvider) {
    this.usbManagerFactory = usbManagerFactory;
    this.platformClientProvider = platformClientProvider;
  }

  @Override
  public final DmUsbPermissionManager get() {
    // Each call asks both providers again, so whether the UsbManager and PlatformClient2 are
    // shared between managers depends on those providers.
    return new DmUsbPermissionManager((UsbManager) usbManagerFactory.get(),
        platformClientProvider.get());
  }
}
