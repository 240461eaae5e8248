/*
 * Picks the vendor package-installer provider for the current device and returns it inside a list,
 * so callers get one provider on a recognised vendor and an empty list otherwise.
 */
package sos.cc.injection

import dagger.internal.Preconditions
import dagger.internal.Provider
import sos.control.pm.install.android.AndroidPackageInstaller
import sos.device.Device

abstract class VendorPackageModule_AndroidPackageInstallerFactory : Provider<Any> {

    companion object {

        @JvmStatic
        fun createPackageInstallers(
            philips: javax.inject.Provider<out AndroidPackageInstaller>,
            xbh: javax.inject.Provider<out AndroidPackageInstaller>,
            unfXbh: javax.inject.Provider<out AndroidPackageInstaller>,
            hisense: javax.inject.Provider<out AndroidPackageInstaller>,
            sharpSdkService: javax.inject.Provider<out AndroidPackageInstaller>
        ): List<javax.inject.Provider<out AndroidPackageInstaller>> = Preconditions.checkNotNullFromProvides(
            buildList<javax.inject.Provider<out AndroidPackageInstaller>> {
                // The when stops at the first true check, so a device matching several flags gets
                // only the earliest; for example, one reporting both isPhilips and isXbh gets just
                // philips.
                when {
                    Device.isPhilips -> add(philips)
                    Device.isXbh -> add(xbh)
                    Device.isUnfXbh -> add(unfXbh)
                    Device.isHisense -> add(hisense)
                    Device.isSharp -> add(sharpSdkService)
                }
            }
        )
    }
}
