/*
 * Reports the device's firmware version, firmware type and general device details in one coroutine
 * launched on the caller's scope. notify starts a single job that runs the three reports in order.
 * Each report is wrapped in runCatching, so a failure is logged and the next report still runs,
 * while cancellation is rethrown so the job stops. intervalHint is not read, so each notify call
 * reports once.
 */
package sos.cc.notifier.deviceinfo

import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import sos.cc.action.device.UpdateDeviceInfo
import sos.cc.action.device.firmware.NotifyDeviceFirmwareType
import sos.cc.action.device.firmware.NotifyDeviceVersion
import sos.cc.notifier.Notifier
import sos.device.info.DeviceInfoProvider
import sos.device.info.FirmwareFormat
import sos.identity.IdentityManager
import timber.log.Timber

internal class DeviceInfoNotifier(
    private val identities: IdentityManager,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val firmwareVersionActionFactory: NotifyDeviceVersion.Factory,
    private val firmwareTypeActionFactory: NotifyDeviceFirmwareType.Factory,
    private val infoActionFactory: UpdateDeviceInfo.Factory,
    private val specsProvider: SpecsProvider,
) : Notifier {

    /**
     * The returned Job completes after one pass through notifyDeviceInfo; exceptionHandler is
     * added to the launched coroutine's context.
     */
    override fun notify(
        scope: CoroutineScope,
        intervalHint: Flow<*>,
    ): Job =
        scope.launch(exceptionHandler) {
            notifyDeviceInfo()
        }

    private suspend fun notifyDeviceInfo() {
        // register firmware version
        runCatching {
            // get uid
            val uid = identities.getDeviceUid().value
            // The device uid and firmware info are read inside the same runCatching as the report,
            // so a failure to obtain either skips only the version report.
            val firmwareInfo = FirmwareFormat.safeFirmware(deviceInfoProvider)
            logger.v { "Will report firmware info..." }
            firmwareVersionActionFactory.create(uid, firmwareInfo).perform()
        }
            .onFailure { error ->
                if (error is CancellationException) throw error
                logger.w(error) { "Failed to report firmware info." }
            }

        // register firmware type
        runCatching {
            val firmwareType = deviceInfoProvider.firmwareType.await()
            logger.v { "Will report firmware type..." }
            firmwareTypeActionFactory.create(firmwareType).perform()
        }
            .onFailure { error ->
                if (error is CancellationException) throw error
                logger.w(error) { "Failed to report firmware type." }
            }

        // prepare and register device info
        runCatching {
            // These start as null and stay null if the product snapshot fails; the device info
            // report is still sent with null brand and model.
            var deviceName: String? = null
            var productName: String? = null
            runCatching {
                val snapshot = deviceInfoProvider.product.snapshot.await()
                deviceName = snapshot.product.getOrThrow()
                // Joins product and metadata with a space, so product "X1" and metadata "Pro" give
                // "X1 Pro". Missing metadata leaves productName null even when deviceName is set.
                productName = snapshot.metadata.getOrNull()?.let { metadata ->
                    "$deviceName $metadata"
                }
            }
                .onFailure { error ->
                    Timber.e(error)
                }

            // A failed serial lookup is logged and becomes null instead of cancelling the device
            // info report.
            val deviceSerial = runCatching { deviceInfoProvider.serial.await() }
                .onFailure { error ->
                    Timber.e(error)
                }
                .getOrNull()
            // The build version and specs are not wrapped separately, so a failure here skips the
            // whole device info report through the outer onFailure.
            val firmwareBuild = deviceInfoProvider.getBuildVersion()
            val cpuInfo = specsProvider.provideSpecs()

            logger.v { "Will report device info..." }
            infoActionFactory.create(
                brand = deviceName,
                model = productName,
                serialNumber = deviceSerial,
                osVersion = firmwareBuild,
                specs = cpuInfo,
            ).perform()
        }
            .onFailure { error ->
                if (error is CancellationException) throw error
                logger.w(error) { "Failed to report device info." }
            }
    }

    private companion object {

        val logger = Timber.tagged("DeviceInfoNotifier")

        val exceptionHandler: CoroutineExceptionHandler = object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            // Logs any exception delivered to this handler and does nothing else.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logger.e(exception) { "Fatal error in notifier." }
            }
        }
    }
}
