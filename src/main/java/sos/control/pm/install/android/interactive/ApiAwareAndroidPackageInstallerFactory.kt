/*
 * Chooses the AndroidPackageInstaller implementation by API level: ModernAndroidPackageInstaller
 * on API 21 and up, LegacyAndroidPackageInstaller below.
 */
package sos.control.pm.install.android.interactive

import android.os.Build
import javax.inject.Provider
import sos.control.pm.install.android.AndroidPackageInstaller

class ApiAwareAndroidPackageInstallerFactory(
  internal val sessionInstallerProvider: dagger.internal.Provider<ModernAndroidPackageInstaller>,
  internal val legacyInstallerProvider: Provider<LegacyAndroidPackageInstaller>
) {

  /**
   * Each call asks only the chosen provider.
   */
  fun get(): AndroidPackageInstaller =
    when (Build.VERSION.SDK_INT >= 21) {
      true -> sessionInstallerProvider.get()
      false -> legacyInstallerProvider.get()
    }
}
