/*
 * Creates a HisenseRotationLocker around a HotelSystemManagerApi resolved from the stored
 * provider, building a new locker on each get call.
 */
package sos.control.screen.rotation.hisense;

import dagger.internal.Factory;

import io.torronix.com.hisense.hotel.HotelSystemManagerApi;

import javax.inject.Provider;

public final class HisenseRotationLocker_Factory implements Factory<HisenseRotationLocker> {
  public final Provider<HotelSystemManagerApi> apiProvider;

  public HisenseRotationLocker_Factory(Provider<HotelSystemManagerApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public HisenseRotationLocker get() {
    // The API object is requested on every call, and whether it is shared depends on its provider.
    HotelSystemManagerApi api = apiProvider.get();
    return new HisenseRotationLocker(api);
  }
}
