/*
 * Builds a SetupProcess.Dependencies from four providers: a dispatching Android injector, a
 * DataMarker, a KeepAliveClient and a DeviceOwnerManager. Each get call pulls a value from every
 * provider and wraps them in a new Dependencies object, so any sharing between calls comes only
 * from the providers themselves.
 */
package sos.cc.app.setup;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Factory;

import io.torronix.cc.admin.deviceowner.DeviceOwnerManager;

import javax.inject.Provider;

import sos.agenda.guard.DataMarker;
import sos.extra.keepalive.KeepAliveClient;
import sos.extra.keepalive.KeepAliveClient_Factory;

public final class SetupProcess_Dependencies_Factory implements Factory<SetupProcess.Dependencies> {
  public final DispatchingAndroidInjector_Factory injectorProvider;

  /**
   * A javax.inject Provider, while deviceOwnerManagerProvider is the dagger.internal kind; both
   * are read through get.
   */
  public final Provider markerProvider;

  public final KeepAliveClient_Factory keepAliveClientProvider;

  public final dagger.internal.Provider deviceOwnerManagerProvider;

  public SetupProcess_Dependencies_Factory(
      DispatchingAndroidInjector_Factory injectorProvider,
      Provider markerProvider,
      KeepAliveClient_Factory keepAliveClientProvider,
      dagger.internal.Provider deviceOwnerManagerProvider) {
    this.injectorProvider = injectorProvider;
    this.markerProvider = markerProvider;
    this.keepAliveClientProvider = keepAliveClientProvider;
    this.deviceOwnerManagerProvider = deviceOwnerManagerProvider;
  }

  @Override
  public final Object get() {
    // The providers are read in argument order (injector, marker, keep-alive client, owner
    // manager), and each cast throws ClassCastException if a provider yields another type.
    return new SetupProcess.Dependencies(
        (DispatchingAndroidInjector) injectorProvider.get(),
        (DataMarker) markerProvider.get(),
        (KeepAliveClient) keepAliveClientProvider.get(),
        (DeviceOwnerManager) deviceOwnerManagerProvider.get());
  }
}
