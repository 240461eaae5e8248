/*
 * Builds the package uninstaller by gathering the android, dm and runner providers into a list.
 * PackageUninstallerFactory.create then works from that list.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.pm.uninstall.PackageUninstaller
import sos.control.pm.uninstall.PackageUninstallerFactory

class PackageModule_Companion_ActualPackageUninstallerFactory(
        @JvmField val android: dagger.internal.Provider<PackageUninstaller>,
        @JvmField val dm: Provider<PackageUninstaller>,
        @JvmField val runner: Provider<PackageUninstaller>
) : Factory<PackageUninstaller> {
  override fun get(): PackageUninstaller {
    // A fresh list is built on every get(), and this insertion order is the order create receives.
    val list = ArrayList<Provider<PackageUninstaller>>()
    list.add(android)
    list.add(dm)
    list.add(runner)
    return PackageUninstallerFactory.create(list)
  }
}
