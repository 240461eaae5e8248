/*
 * Creates EnableLocationAgenda from the context, the device policy manager, the location manager
 * factory and a Settings provider. The agenda receives the location manager factory itself, so the
 * LocationManager is obtained only when the agenda asks for it.
 */
package sos.agenda.cc.permissions;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;
import sos.cc.injection.AndroidModule_LocationManagerFactory;
import sos.extra.settings.Settings;

public final class EnableLocationAgenda_Factory implements Factory<EnableLocationAgenda> {
  public final InstanceFactory contextProvider;

  public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider;

  public final AndroidModule_LocationManagerFactory locationManagerProvider;

  /**
   * This is dagger.internal.Provider, the only provider type imported here, while the context and
   * device policy manager come from concretely typed factories whose values get casts.
   */
  public final Provider<Settings> settingsProvider;

  public EnableLocationAgenda_Factory(InstanceFactory contextProvider,
      AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider,
      AndroidModule_LocationManagerFactory locationManagerProvider,
      Provider<Settings> settingsProvider) {
    this.contextProvider = contextProvider;
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public EnableLocationAgenda get() {
    // The location manager is handed over as its provider, not resolved here.
    return new EnableLocationAgenda((Context) contextProvider.get(), (DevicePolicyManager) devicePolicyManagerProvider.get(), locationManagerProvider, settingsProvider.get());
  }
}
