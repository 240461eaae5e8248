/*
 * Wraps a FirmwareUpdateHelperImpl that is supplied through the assisted Factory, while the base
 * URL provider is injected. Only updateFirmware changes anything: its URL passes through
 * InvalidBaseUrlResolver before it reaches the delegate. Every other call is forwarded unchanged.
 */
package sos.control.firmware.update.helper

import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.AssistedInject
import javax.inject.Provider
import okhttp3.HttpUrl
import sos.extra.invalidbaseurl.InvalidBaseUrlResolver

class InvalidBaseUrlResolvingFirmwareUpdateHelper @AssistedInject internal constructor(
    @Assisted private val delegate: FirmwareUpdateHelperImpl,
    baseUrlProvider: Provider<HttpUrl>
) : FirmwareUpdateHelper {
    /**
     * Hands the resolver baseUrlProvider::get as a function, so the resolver decides when the base
     * URL is read.
     */
    private val invalidBaseUrlResolver = InvalidBaseUrlResolver(InvalidBaseUrlResolver.baseUrl, baseUrlProvider::get)

    @AssistedFactory
    fun interface Factory {
        fun create(delegate: FirmwareUpdateHelperImpl): InvalidBaseUrlResolvingFirmwareUpdateHelper
    }

    override suspend fun updateFirmware(commandId: String, url: HttpUrl): Nothing {
        delegate.updateFirmware(commandId, invalidBaseUrlResolver.resolve(url))
    }

    override suspend fun canUpdateFirmware() = delegate.canUpdateFirmware()

    override suspend fun getCurrentVersion(): String {
        // The version is the delegate's; base URLs play no part in it.
        return delegate.getCurrentVersion()
    }

    override suspend fun getPendingCommands(): List<PendingCommand> {
        return delegate.getPendingCommands()
    }

    override suspend fun gatherPendingStatuses(): List<PendingResult> = delegate.gatherPendingStatuses()
}
