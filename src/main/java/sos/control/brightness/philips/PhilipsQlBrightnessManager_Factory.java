/*
 * Supplies a PhilipsQlBrightnessManager built from a PhilipsTvBrightnessManager and a SICP
 * connection. Both come from providers when get runs, so neither is resolved until a manager is
 * requested.
 */
package sos.control.brightness.philips;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.torronix.vendor.philips.sicp.PhilipsSicp;

public final class PhilipsQlBrightnessManager_Factory implements Factory<PhilipsQlBrightnessManager> {
  public final Provider<PhilipsTvBrightnessManager> tvManagerProvider;

  /**
   * Declared with the javax.inject Provider type, unlike the dagger.internal Provider above. Only
   * its get is used.
   */
  public final javax.inject.Provider<PhilipsSicp> sicpProvider;

  public PhilipsQlBrightnessManager_Factory(
      Provider<PhilipsTvBrightnessManager> tvManagerProvider,
      javax.inject.Provider<PhilipsSicp> sicpProvider) {
    this.tvManagerProvider = tvManagerProvider;
    this.sicpProvider = sicpProvider;
  }

  @Override
  public final PhilipsQlBrightnessManager get() {
    // Java evaluates arguments left to right, so the TV manager is fetched before the SICP
    // connection.
    return new PhilipsQlBrightnessManager(tvManagerProvider.get(), sicpProvider.get());
  }
}
