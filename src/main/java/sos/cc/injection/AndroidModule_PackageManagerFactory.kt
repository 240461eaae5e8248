/*
 * Provides the context's PackageManager; the PackageInstaller provider takes a PackageManager as
 * its input.
 */
package sos.cc.injection

import android.content.Context
import android.content.pm.PackageManager
import dagger.internal.Provider

abstract class AndroidModule_PackageManagerFactory : Provider<PackageManager> {

    companion object {
        @JvmStatic
        fun providePackageManager(context: Context): PackageManager = context.packageManager
    }
}
