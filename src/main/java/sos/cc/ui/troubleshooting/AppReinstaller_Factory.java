/*
 * Builds a new AppReinstaller on each get call from three providers: the app's ApplicationInfo, a
 * PackageInstaller and an AppUpdateAftermath.
 */
package sos.cc.ui.troubleshooting;

import android.content.pm.ApplicationInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.ApplicationModule_Companion_ApplicationInfoFactory;
import sos.cc.ui.update.common.AppUpdateAftermath;
import sos.control.pm.install.PackageInstaller;

public final class AppReinstaller_Factory implements Factory<AppReinstaller> {
  /**
   * The application info provider is held as its concrete factory type, unlike the other two,
   * which are raw Providers.
   */
  public final ApplicationModule_Companion_ApplicationInfoFactory applicationInfoProvider;

  public final Provider installerProvider;

  public final Provider updateAftermathProvider;

  public AppReinstaller_Factory(
      ApplicationModule_Companion_ApplicationInfoFactory applicationInfoProvider,
      Provider installerProvider, Provider updateAftermathProvider) {
    this.applicationInfoProvider = applicationInfoProvider;
    this.installerProvider = installerProvider;
    this.updateAftermathProvider = updateAftermathProvider;
  }

  @Override
  public AppReinstaller get() {
    // Each value is cast to its parameter type in turn, so a provider that returns the wrong type
    // fails here with a ClassCastException before any reinstaller exists.
    return new AppReinstaller((ApplicationInfo) applicationInfoProvider.get(),
        (PackageInstaller) installerProvider.get(), (AppUpdateAftermath) updateAftermathProvider.get());
  }
}
