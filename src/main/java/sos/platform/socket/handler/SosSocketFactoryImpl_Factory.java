/*
 * Builds a SosSocketFactoryImpl on each get() from a messenger factory, the multibound driver map
 * and a default driver name.
 */
package sos.platform.socket.handler;

import dagger.internal.Factory;
import dagger.internal.MapProviderFactory;

import java.util.Map;

import javax.inject.Provider;

import sos.cc.injection.PlatformSocketModule_Companion_ProvideDefaultSosApiMessengerDriverNameFactory;
import sos.platform.socket.v2.SosMessenger;

public final class SosSocketFactoryImpl_Factory implements Factory<SosSocketFactoryImpl> {
  public final Provider messengerFactoryProvider;

  public final MapProviderFactory driverMapProvider;

  public final PlatformSocketModule_Companion_ProvideDefaultSosApiMessengerDriverNameFactory driverNameProvider;

  public SosSocketFactoryImpl_Factory(Provider messengerFactoryProvider,
      MapProviderFactory driverMapProvider,
      PlatformSocketModule_Companion_ProvideDefaultSosApiMessengerDriverNameFactory driverNameProvider) {
    this.messengerFactoryProvider = messengerFactoryProvider;
    this.driverMapProvider = driverMapProvider;
    this.driverNameProvider = driverNameProvider;
  }

  @Override
  public SosSocketFactoryImpl get() {
    SosMessenger.Factory messengerFactory = (SosMessenger.Factory) messengerFactoryProvider.get();
    // The driver map is passed through unchanged, and the raw types require the casts.
    Map driverMap = (Map) driverMapProvider.get();
    // The name provider is still invoked, but its result is discarded, so changing that binding
    // has no effect on the name passed below.
    driverNameProvider.get();
    // The default driver name is fixed to "ws".
    return new SosSocketFactoryImpl(
        messengerFactory,
        driverMap,
        "ws");
  }
}
