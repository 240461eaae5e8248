/*
 * Chooses the session-based installer on API 21 and above and the legacy installer below that.
 * get() is called only on the chosen provider, so this path never requests the other one.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Provider
import sos.control.pm.install.android.AndroidPackageInstaller
import sos.control.pm.install.android.interactive.ApiAwareAndroidPackageInstallerFactory

abstract class PackageModule_Companion_InteractivePackageInstallerFactory : Provider<AndroidPackageInstaller> {

    companion object {

        @JvmStatic
        fun provide(factory: ApiAwareAndroidPackageInstallerFactory): AndroidPackageInstaller =
            (if (Build.VERSION.SDK_INT >= 21) factory.sessionInstallerProvider else factory.legacyInstallerProvider)
                .get()
    }
}
