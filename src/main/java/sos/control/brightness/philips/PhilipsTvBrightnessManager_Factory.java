/*
 * Supplies a PhilipsTvBrightnessManager from a SICP connection and a scalar manager, each taken
 * from its provider whenever get is called.
 */
package sos.control.brightness.philips;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.torronix.vendor.philips.sicp.PhilipsSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;


public final class PhilipsTvBrightnessManager_Factory implements Factory<PhilipsTvBrightnessManager> {
  public final Provider<PhilipsSicp> sicpProvider;

  /**
   * This is a raw Provider, so get returns Object and must be cast. A value that is not a
   * ScalarManager throws ClassCastException inside get.
   */
  public final Provider scalarManagerProvider;

  public PhilipsTvBrightnessManager_Factory(Provider<PhilipsSicp> sicpProvider,
      Provider scalarManagerProvider) {
    this.sicpProvider = sicpProvider;
    this.scalarManagerProvider = scalarManagerProvider;
  }

  @Override
  public final PhilipsTvBrightnessManager get() {
    return new PhilipsTvBrightnessManager(sicpProvider.get(), (ScalarManager) scalarManagerProvider.get());
  }
}
