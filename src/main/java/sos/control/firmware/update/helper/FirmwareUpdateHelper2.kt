/*
 * Wraps another FirmwareUpdateHelper and forwards every interface call to it unchanged. The extra
 * updateFirmware overload takes an optional URL and a DownloadSpec. It builds the final URL from
 * the base URL, the application type and the device firmware type, then hands that URL to the
 * delegate. Both update methods return Nothing, so neither ever returns normally.
 */
package sos.control.firmware.update.helper

import dev.zacsweers.metro.Inject
import javax.inject.Provider
import okhttp3.HttpUrl
import sos.device.info.AndroidDeviceInfoProvider
import sos.device.info.DeviceInfoProvider
import sos.identity.IdentityManager

@Inject
class FirmwareUpdateHelper2(
    private val delegate: FirmwareUpdateHelper,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val identityManager: IdentityManager,
    private val baseUrlProvider: Provider<HttpUrl>
) : FirmwareUpdateHelper {
    // Falls back to the configured firmware base URL when none is given.
    private suspend fun buildUrl(url: HttpUrl?, spec: DownloadSpec): HttpUrl {
        // Requires the injected DeviceInfoProvider to be an AndroidDeviceInfoProvider; any other
        // type makes this cast throw.
        return spec.resolve(
            url ?: baseUrlProvider.get(),
            identityManager.getApplicationType(),
            (deviceInfoProvider as AndroidDeviceInfoProvider).firmwareInfo.getType()
        )
    }

    suspend fun updateFirmware(commandId: String, url: HttpUrl?, spec: DownloadSpec): Nothing {
        // The resolved URL shadows the nullable parameter, so the delegate never receives null.
        val url = buildUrl(url, spec)
        delegate.updateFirmware(commandId, url)
    }

    override suspend fun updateFirmware(commandId: String, url: HttpUrl): Nothing {
        delegate.updateFirmware(commandId, url)
    }

    override suspend fun canUpdateFirmware() = delegate.canUpdateFirmware()

    override suspend fun getCurrentVersion(): String {
        return delegate.getCurrentVersion()
    }

    override suspend fun getPendingCommands(): List<PendingCommand> {
        return delegate.getPendingCommands()
    }

    override suspend fun gatherPendingStatuses(): List<PendingResult> = delegate.gatherPendingStatuses()
}
