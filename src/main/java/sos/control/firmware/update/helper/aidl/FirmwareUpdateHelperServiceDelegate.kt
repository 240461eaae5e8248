/*
 * Exposes a FirmwareUpdateHelper through a binder stub: each remote call gets a helper from the
 * Provider and blocks the calling binder thread with runBlocking until the suspend call finishes.
 */
package sos.control.firmware.update.helper.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Provider
import okhttp3.HttpUrl.Companion.toHttpUrl
import sos.control.firmware.update.helper.FirmwareUpdateHelper
import sos.extra.kotlinx.coroutines.runBlocking

class FirmwareUpdateHelperServiceDelegate(
    lifecycleScope: LifecycleCoroutineScope,
    private val delegate: Provider<FirmwareUpdateHelper>
) {

    val binder: IFirmwareUpdateHelper = object : IFirmwareUpdateHelper.Stub() {

        override fun canUpdateFirmware(): Boolean = runBlocking {
            delegate.get().canUpdateFirmware()
        }

        // The url string is parsed with toHttpUrl, which throws IllegalArgumentException on a
        // malformed URL before the helper is ever called.
        override fun updateFirmware(commandId: String, url: String) = runBlocking {
            delegate.get().updateFirmware(commandId, url.toHttpUrl())
        }

    }

}
