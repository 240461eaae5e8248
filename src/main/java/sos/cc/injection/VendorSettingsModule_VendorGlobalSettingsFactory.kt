package sos.cc.injection

import dagger.internal.Preconditions
import dagger.internal.Provider
import sos.device.Device

abstract class VendorSettingsModule_VendorGlobalSettingsFactory : Provider<Any> {

    companion object {

        @JvmStatic
        fun createVendorGlobalSettings(
            unfXbh: javax.inject.Provider<Any>
        ): List<javax.inject.Provider<Any>> = Preconditions.checkNotNullFromProvides(
            buildList<javax.inject.Provider<Any>> {
                // A provider is added only when Device.isUnfXbh holds; other devices get an
                // empty, non-null list.
                if (Device.isUnfXbh) add(unfXbh)
            }
        )
    }
}
