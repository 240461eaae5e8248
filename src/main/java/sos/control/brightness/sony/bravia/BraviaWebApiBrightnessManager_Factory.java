/*
 * Supplies a BraviaWebApiBrightnessManager around the web API client obtained from its provider,
 * and constructs a new manager on each get call.
 */
package sos.control.brightness.sony.bravia;

import dagger.internal.Factory;

import io.torronix.vendor.sony.bravia.webapi.BraviaWebApi;

public final class BraviaWebApiBrightnessManager_Factory implements Factory<BraviaWebApiBrightnessManager> {
  public final javax.inject.Provider<BraviaWebApi> apiProvider;

  public BraviaWebApiBrightnessManager_Factory(javax.inject.Provider<BraviaWebApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public final BraviaWebApiBrightnessManager get() {
    // The API client is fetched when get is called, not when the factory is built.
    return new BraviaWebApiBrightnessManager(apiProvider.get());
  }
}
