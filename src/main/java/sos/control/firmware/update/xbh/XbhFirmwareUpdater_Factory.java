/*
 * Builds an XbhFirmwareUpdater on each get() call around a MiddlewareManager taken from the
 * injected provision factory; the provider is asked every time, so whether managers are shared
 * depends on that provider.
 */
package sos.control.firmware.update.xbh;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;

import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;

public final class XbhFirmwareUpdater_Factory implements Factory<XbhFirmwareUpdater> {
  public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory managerProvider;

  public XbhFirmwareUpdater_Factory(
      BaseSicpModule_ProvideXbhMiddlewareManagerFactory managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public XbhFirmwareUpdater get() {
    MiddlewareManager manager = (MiddlewareManager) managerProvider.get();
    return new XbhFirmwareUpdater(manager);
  }
}
