/*
 * Produces a new SosMessengerImpl.Factory on each get() from a channel-authenticator factory and a
 * device-authenticator factory.
 */
package sos.platform.socket.v2;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.platform.socket.v2.auth.ChannelAuthenticator;
import sos.platform.socket.v2.auth.DeviceAuthenticator;

public final class SosMessengerImpl_Factory_Factory implements Factory<SosMessengerImpl.Factory> {
  public final Provider channelAuthenticatorFactoryProvider;

  public final dagger.internal.Provider deviceAuthenticatorFactoryProvider;

  /**
   * The constructor takes the device provider first, which differs from the field order and from
   * the channel-first order used for SosMessengerImpl.Factory, so callers must match this
   * signature.
   */
  public SosMessengerImpl_Factory_Factory(
      dagger.internal.Provider deviceAuthenticatorFactoryProvider,
      Provider channelAuthenticatorFactoryProvider) {
    this.channelAuthenticatorFactoryProvider = channelAuthenticatorFactoryProvider;
    this.deviceAuthenticatorFactoryProvider = deviceAuthenticatorFactoryProvider;
  }

  @Override
  public SosMessengerImpl.Factory get() {
    // Both providers are queried on every get(), so whether the authenticator factories are shared
    // depends on how their bindings are scoped.
    ChannelAuthenticator.Factory channelAuthenticatorFactory = (ChannelAuthenticator.Factory) channelAuthenticatorFactoryProvider.get();
    DeviceAuthenticator.Factory deviceAuthenticatorFactory = (DeviceAuthenticator.Factory) deviceAuthenticatorFactoryProvider.get();
    return new SosMessengerImpl.Factory(channelAuthenticatorFactory, deviceAuthenticatorFactory);
  }
}
