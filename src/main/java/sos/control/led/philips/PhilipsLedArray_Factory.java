/*
 * Builds a PhilipsLedArray for injection: each get() call asks the held provider for a PhilipsSicp
 * at that moment and passes it to a newly constructed array.
 */
package sos.control.led.philips;

import dagger.internal.Factory;

import io.torronix.vendor.philips.sicp.PhilipsSicp;

import javax.inject.Provider;

public final class PhilipsLedArray_Factory implements Factory<PhilipsLedArray> {
  public final Provider<PhilipsSicp> sicpProvider;

  public PhilipsLedArray_Factory(Provider<PhilipsSicp> sicpProvider) {
    this.sicpProvider = sicpProvider;
  }

  @Override
  public PhilipsLedArray get() {
    return new PhilipsLedArray(sicpProvider.get());
  }
}
