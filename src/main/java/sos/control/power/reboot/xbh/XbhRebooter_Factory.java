/*
 * Yields a fresh XbhRebooter per get(). The XBH middleware manager comes from the held factory at
 * call time.
 */
package sos.control.power.reboot.xbh;

import dagger.internal.Factory;

import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;

public final class XbhRebooter_Factory implements Factory<XbhRebooter> {
  public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider;

  public XbhRebooter_Factory(
      BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider) {
    this.middlewareManagerProvider = middlewareManagerProvider;
  }

  @Override
  public XbhRebooter get() {
    // Nothing is cached, so each call builds another rebooter.
    return new XbhRebooter(middlewareManagerProvider.get());
  }
}
