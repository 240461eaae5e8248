/*
 * Provides the PackageInstaller of the given PackageManager, so it takes the PackageManager as its
 * input, not a context.
 */
package sos.cc.injection

import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import dagger.internal.Provider

abstract class AndroidModule_PackageInstallerFactory : Provider<PackageInstaller> {

    companion object {
        @JvmStatic
        fun providePackageInstaller(pm: PackageManager): PackageInstaller = pm.packageInstaller
    }
}
