package sos.cc.injection

import dagger.internal.Preconditions
import dagger.internal.Provider
import sos.device.Device

abstract class VendorSettingsModule_VendorSecureSettingsFactory : Provider<Any> {

    companion object {

        @JvmStatic
        fun createVendorSecureSettings(
            unfXbh: javax.inject.Provider<Any>
        ): List<javax.inject.Provider<Any>> = Preconditions.checkNotNullFromProvides(
            buildList<javax.inject.Provider<Any>> {
                // Only Device.isUnfXbh devices contribute a provider; elsewhere the list is
                // empty but never null.
                if (Device.isUnfXbh) add(unfXbh)
            }
        )
    }
}
