/*
 * Supplies a new BraviaWebApiBrandModel per get() call, constructed with the BraviaWebApi obtained
 * from the stored provider at that moment, with nothing cached in this factory.
 */
package sos.id.brandmodel.sony.bravia;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.torronix.vendor.sony.bravia.webapi.BraviaWebApi;

public final class BraviaWebApiBrandModel_Factory implements Factory<BraviaWebApiBrandModel> {
  public final Provider<BraviaWebApi> apiProvider;

  public BraviaWebApiBrandModel_Factory(Provider<BraviaWebApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public final BraviaWebApiBrandModel get() {
    return new BraviaWebApiBrandModel(apiProvider.get());
  }
}
