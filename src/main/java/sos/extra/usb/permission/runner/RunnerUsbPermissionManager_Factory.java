/*
 * Builds a RunnerUsbPermissionManager on each get() call from a UsbManager, a Runner and a
 * Toolkit, each fetched from the provider stored at construction.
 */
package sos.extra.usb.permission.runner;

import android.hardware.usb.UsbManager;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_UsbManagerFactory;
import sos.extra.cmd.runner.Runner;
import sos.extra.toolkit.Toolkit;

public final class RunnerUsbPermissionManager_Factory implements Factory<RunnerUsbPermissionManager> {
  public final AndroidModule_UsbManagerFactory usbManagerFactory;

  /**
   * Held as a DelegateFactory so the Runner binding can be filled in after this factory exists;
   * get() must not run before that delegate has been set.
   */
  public final DelegateFactory<Runner> runnerProvider;

  public final Provider<Toolkit> toolkitProvider;

  public RunnerUsbPermissionManager_Factory(AndroidModule_UsbManagerFactory usbManagerFactory,
      DelegateFactory<Runner> runnerProvider,
      Provider<Toolkit> toolkitProvider) {
    this.usbManagerFactory = usbManagerFactory;
    this.runnerProvider = runnerProvider;
    this.toolkitProvider = toolkitProvider;
  }

  @Override
  public final RunnerUsbPermissionManager get() {
    return new RunnerUsbPermissionManager((UsbManager) usbManagerFactory.get(),
        runnerProvider.get(), toolkitProvider.get());
  }
}
