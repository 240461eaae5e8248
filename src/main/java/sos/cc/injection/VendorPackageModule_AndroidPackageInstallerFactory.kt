package sos.cc.injection

import dagger.internal.Preconditions
import dagger.internal.Provider
import sos.device.Device

abstract class VendorPackageModule_AndroidPackageInstallerFactory : Provider<Any> {

    companion object {

        @JvmStatic
        fun createPackageInstallers(
            philips: javax.inject.Provider<Any>,
            xbh: javax.inject.Provider<Any>,
            unfXbh: javax.inject.Provider<Any>,
            hisense: javax.inject.Provider<Any>,
            sharpSdkService: javax.inject.Provider<Any>
        ): List<javax.inject.Provider<Any>> = Preconditions.checkNotNullFromProvides(
            buildList<javax.inject.Provider<Any>> {
                // Checks run in this order and only the first match is added, so the list holds at
                // most one provider; unrecognised devices get an empty list.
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
