/*
 * Returns a list holding the xbh provider when Device.isXbh holds and an empty list otherwise.
 */
package sos.cc.injection

import dagger.internal.Preconditions
import dagger.internal.Provider
import sos.control.pm.permissions.PackagePermissions
import sos.device.Device

abstract class VendorPackageModule_PackagePermissionsFactory : Provider<Any> {

    companion object {

        @JvmStatic
        fun createPackagePermissions(xbh: Provider<out PackagePermissions>): List<Provider<out PackagePermissions>> =
            Preconditions.checkNotNullFromProvides(
                buildList<Provider<out PackagePermissions>> {
                    // An empty list still passes checkNotNullFromProvides, which rejects only
                    // null.
                    if (Device.isXbh) {
                        add(xbh)
                    }
                }
            )
    }
}
