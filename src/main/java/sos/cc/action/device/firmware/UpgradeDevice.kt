/*
 * Builds a command from a device-upgrade platform action and runs it by handing a firmware update
 * to the update helper. The nested factory checks the action type, parses the URLs and picks a
 * download spec. The action's uid becomes the version that keys the pending result and is passed
 * to the helper.
 */
package sos.cc.action.device.firmware

import dev.zacsweers.metro.Inject
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import sos.control.firmware.update.helper.DownloadSpec
import sos.control.firmware.update.helper.FirmwareUpdateHelper2
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction
import javax.inject.Provider

class UpgradeDevice(
    buffer: OutgoingActionBuffer,
    private val updateHelper: FirmwareUpdateHelper2,
    private val baseUrl: HttpUrl?,
    private val downloadSpec: DownloadSpec,
    private val version: String,
) : Command(buffer) {
    /**
     * Built once per command, so every call to createPendingResult returns the same instance.
     */
    private val pendingResult = PendingResult(
        "Device.Version.UpgradeDeviceSucceeded",
        "Device.Version.UpgradeDeviceFailed",
        version,
    )

    override fun createPendingResult() = pendingResult

    // The update helper never returns normally.
    override suspend fun execute() {
        updateHelper.updateFirmware(version, baseUrl, downloadSpec)
    }

    companion object

    @Inject
    class Factory(
        private val updateHelperProvider: Provider<FirmwareUpdateHelper2>,
        private val bufferProvider: Provider<OutgoingActionBuffer>,
    ) : TypedAction.Factory<UpgradeDevice> {
        override fun create(action: PlatformAction): UpgradeDevice {
            val name = action.type
            check(name == "Device.Version.UpgradeDevice") { "Unexpected action: $name" }

            val version = action.getUid()
            val baseUrl = action.getString("baseUrl")?.toHttpUrl()
            // A directUrl wins: with "directUrl" set the spec is Absolute and "version" is not
            // read, and without it the spec is ByVersion of that argument. A malformed URL makes
            // toHttpUrl throw, so create fails.
            val downloadSpec = action.getString("directUrl")?.toHttpUrl()?.let(DownloadSpec::Absolute)
                ?: DownloadSpec.ByVersion(action.getRequiredString("version"))

            return UpgradeDevice(
                bufferProvider.get(),
                updateHelperProvider.get(),
                baseUrl,
                downloadSpec,
                version,
            )
        }
    }
}
