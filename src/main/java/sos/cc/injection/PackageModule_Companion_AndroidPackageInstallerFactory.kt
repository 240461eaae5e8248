/*
 * Assembles the package installer from an ordered list of candidate providers. That list goes to
 * AndroidPackageInstallerFactory.create, and the result is wrapped by the unsafe-installer
 * factory.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Provider
import sos.cc.control.pm.install.android.verifier.UnsafeAndroidPackageInstaller
import sos.control.pm.install.android.AndroidPackageInstaller
import sos.control.pm.install.android.AndroidPackageInstallerFactory

abstract class PackageModule_Companion_AndroidPackageInstallerFactory : Provider<AndroidPackageInstaller> {

    companion object {

        @JvmStatic
        fun provide(
            policy: javax.inject.Provider<out AndroidPackageInstaller>,
            dm: javax.inject.Provider<out AndroidPackageInstaller>,
            runner: javax.inject.Provider<out AndroidPackageInstaller>,
            unsafe: UnsafeAndroidPackageInstaller.Factory,
            others: List<javax.inject.Provider<out AndroidPackageInstaller>>
        ): AndroidPackageInstaller {
            // The list order is fixed: policy (API 23+ only), dm, every extra in its given order,
            // then runner. For example, on API 22 with two extras the list is dm, extra1, extra2,
            // runner.
            val installers = buildList<javax.inject.Provider<out AndroidPackageInstaller>> {
                if (Build.VERSION.SDK_INT >= 23) {
                    add(policy)
                }
                add(dm)
                addAll(others)
                // Runner is added after the extras, so it is always the final entry.
                add(runner)
            }
            return unsafe.create(AndroidPackageInstallerFactory.create(installers))
        }
    }
}
