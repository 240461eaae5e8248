/*
 * Wraps the FirmwareUpdateHelperImpl in an InvalidBaseUrlResolvingFirmwareUpdateHelper. The real
 * helper is fetched first; the assisted factory is never invoked. Instead, its delegate's
 * `baseUrlProvider` is handed to the wrapper unchanged, so the wrapper reads the base URL through
 * that provider.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import sos.control.firmware.update.helper.FirmwareUpdateHelper
import sos.control.firmware.update.helper.FirmwareUpdateHelperImpl
import sos.control.firmware.update.helper.InvalidBaseUrlResolvingFirmwareUpdateHelper
import sos.control.firmware.update.helper.InvalidBaseUrlResolvingFirmwareUpdateHelper_Factory_Impl

class FirmwareModule_Companion_FirmwareUpdateHelperFactory(
    val invalidBaseUrlResolvingFactory: InstanceFactory<InvalidBaseUrlResolvingFirmwareUpdateHelper.Factory>,
    val actualProvider: Provider<FirmwareUpdateHelperImpl>,
) : Factory<FirmwareUpdateHelper> {
    override fun get(): FirmwareUpdateHelper {
        val actual = actualProvider.get()
        val factory = invalidBaseUrlResolvingFactory.get()
        // This cast throws ClassCastException for any factory other than the generated `_Impl`.
        val factoryImpl = factory as InvalidBaseUrlResolvingFirmwareUpdateHelper_Factory_Impl
        return InvalidBaseUrlResolvingFirmwareUpdateHelper(actual, factoryImpl.delegateFactory.baseUrlProvider)
    }
}
