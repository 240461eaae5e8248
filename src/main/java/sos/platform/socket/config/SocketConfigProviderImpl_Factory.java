/*
 * Builds a new SocketConfigProviderImpl on each get() call from three injected providers. The call
 * factory is handed over lazily, so it is resolved only when the created object first asks for it.
 * The network checker and telemetry serializer are fetched eagerly, at the moment get() runs.
 */
package sos.platform.socket.config;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Providers;

import javax.inject.Provider;

import kotlinx.serialization.KSerializer;

import sos.cc.injection.TelemetryModule_Companion_TelemetryIntervalsSerializerFactory;
import sos.net.NetworkChecker;
import sos.platform.socket.config.injection.PlatformSocketConfigModule_Companion_CallFactoryFactory;

public final class SocketConfigProviderImpl_Factory implements Factory<SocketConfigProviderImpl> {
  public final PlatformSocketConfigModule_Companion_CallFactoryFactory callFactoryProvider;

  public final Provider networkCheckerProvider;

  public final TelemetryModule_Companion_TelemetryIntervalsSerializerFactory telemetrySerializerProvider;

  public SocketConfigProviderImpl_Factory(
      PlatformSocketConfigModule_Companion_CallFactoryFactory callFactoryProvider,
      Provider networkCheckerProvider,
      TelemetryModule_Companion_TelemetryIntervalsSerializerFactory telemetrySerializerProvider) {
    this.callFactoryProvider = callFactoryProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.telemetrySerializerProvider = telemetrySerializerProvider;
  }

  @Override
  public SocketConfigProviderImpl get() {
    // DoubleCheck.lazy remembers the first result, so one created instance reuses a single call
    // factory, while every get() makes a fresh Lazy.
    Lazy callFactory = DoubleCheck.lazy(Providers.asDaggerProvider(callFactoryProvider));
    // The raw Provider returns Object, hence the casts here and below.
    NetworkChecker networkChecker = (NetworkChecker) networkCheckerProvider.get();
    KSerializer telemetrySerializer = (KSerializer) telemetrySerializerProvider.get();
    return new SocketConfigProviderImpl(
        callFactory,
        networkChecker,
        telemetrySerializer);
  }
}
