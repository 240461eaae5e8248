package sos.control.pm.install.android.interactive

import android.os.Build
import javax.inject.Provider

internal class ApiAwareAndroidPackageInstallerFactory(
  private val modernProvider: dagger.internal.Provider<ModernInteractiveAndroidPackageInstaller>,
  private val legacyProvider: Provider<LegacyInteractiveAndroidPackageInstaller>
) {

  /**
   * Decided on every call; API 21 and above get the modern installer.
   */
  fun get(): InteractiveAndroidPackageInstaller =
    when (Build.VERSION.SDK_INT >= 21) {
      true -> modernProvider.get()
      false -> legacyProvider.get()
    }
}
