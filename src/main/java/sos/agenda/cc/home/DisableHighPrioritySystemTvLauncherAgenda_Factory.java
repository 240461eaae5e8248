/*
 * Builds DisableHighPrioritySystemTvLauncherAgenda from a package manager, an app state manager,
 * and a privileged launcher manager and connector. Three of the four dependencies arrive as
 * concrete factory classes rather than Provider<T>, and only the app state manager uses a plain
 * javax provider. get resolves each one in turn and passes them in constructor order.
 */
package sos.agenda.cc.home;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_PackageManagerFactory;
import sos.extra.appstate.AppStateManager;
import sos.extra.launcher.privileged.PrivilegedLauncherConnector;
import sos.extra.launcher.privileged.PrivilegedLauncherConnector_Factory;
import sos.extra.launcher.privileged.PrivilegedLauncherManager;
import sos.extra.launcher.privileged.PrivilegedLauncherManager_Factory;

public final class DisableHighPrioritySystemTvLauncherAgenda_Factory implements Factory<DisableHighPrioritySystemTvLauncherAgenda> {
  public final AndroidModule_PackageManagerFactory packageManagerProvider;

  public final Provider<AppStateManager> appStateManagerProvider;

  public final PrivilegedLauncherManager_Factory privilegedLauncherManagerProvider;

  public final PrivilegedLauncherConnector_Factory privilegedLauncherConnectorProvider;

  public DisableHighPrioritySystemTvLauncherAgenda_Factory(
      AndroidModule_PackageManagerFactory packageManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      PrivilegedLauncherManager_Factory privilegedLauncherManagerProvider,
      PrivilegedLauncherConnector_Factory privilegedLauncherConnectorProvider) {
    this.packageManagerProvider = packageManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.privilegedLauncherManagerProvider = privilegedLauncherManagerProvider;
    this.privilegedLauncherConnectorProvider = privilegedLauncherConnectorProvider;
  }

  @Override
  public DisableHighPrioritySystemTvLauncherAgenda get() {
    // The values from the three concrete factory fields are cast to PackageManager,
    // PrivilegedLauncherManager and PrivilegedLauncherConnector, and a factory that yields another
    // type surfaces here as a ClassCastException.
    return new DisableHighPrioritySystemTvLauncherAgenda((PackageManager) packageManagerProvider.get(), appStateManagerProvider.get(), (PrivilegedLauncherManager) privilegedLauncherManagerProvider.get(), (PrivilegedLauncherConnector) privilegedLauncherConnectorProvider.get());
  }
}
