/*
 * Builds a DmScreenshooter from a PlatformClient2 provider and the Android display-manager
 * factory. Each get() constructs a new screenshooter, fetching the client first and then the
 * display manager.
 */
package sos.control.screenshot.dm;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_DisplayManagerFactory;

public final class DmScreenshooter_Factory implements Factory<DmScreenshooter> {
  public final Provider<PlatformClient2> clientProvider;

  /**
   * Typed as the concrete module factory rather than a Provider, but it is read the same way
   * through get().
   */
  public final AndroidModule_DisplayManagerFactory managerFactory;

  public DmScreenshooter_Factory(Provider<PlatformClient2> clientProvider,
      AndroidModule_DisplayManagerFactory managerFactory) {
    this.clientProvider = clientProvider;
    this.managerFactory = managerFactory;
  }

  @Override
  public DmScreenshooter get() {
    return new DmScreenshooter(clientProvider.get(), managerFactory.get());
  }
}
