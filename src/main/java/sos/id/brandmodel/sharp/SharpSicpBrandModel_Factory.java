/*
 * Supplies a new SharpSicpBrandModel on every get() call, built with the SharpSicp the stored
 * provider returns; each call asks that provider again.
 */
package sos.id.brandmodel.sharp;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.torronix.vendor.sharp.sicp.SharpSicp;

public final class SharpSicpBrandModel_Factory implements Factory<SharpSicpBrandModel> {
  public final Provider<SharpSicp> sicpProvider;

  public SharpSicpBrandModel_Factory(Provider<SharpSicp> sicpProvider) {
    this.sicpProvider = sicpProvider;
  }

  @Override
  public final SharpSicpBrandModel get() {
    return new SharpSicpBrandModel(sicpProvider.get());
  }
}
