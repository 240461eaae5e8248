/*
 * Holds an editable local copy of the developer options and derives the ADB connect text from ADB
 * settings, TCP port and network address. The init block seeds the replaying flow once from the
 * manager's current options. updateDeveloperOptions rewrites that local copy, and
 * saveDeveloperOptions writes the latest copy back to the manager. isOptionAvailable decides for
 * each option whether it can be offered, checking network enforcement, sync support or screenshot
 * capability.
 */
package sos.cc.dev

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.zacsweers.metro.Inject
import io.torronix.cc.admin.deviceowner.DeviceOwnerManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sos.adb.manager.AdbManager
import sos.assignment.sync.SyncDeviceAssignment
import sos.control.net.manager.persistent.PreferredNetworkManager
import sos.control.power.ApplicationRestarter
import sos.control.screenshot.Screenshooter
import sos.dev.options.DeveloperOption
import sos.dev.options.DeveloperOptions
import sos.dev.options.manager.DeveloperOptionsManager
import sos.dev.options.net.networkDeveloperOption
import sos.dev.options.os.allowSyncDeviceName
import sos.dev.options.sony.optionalBooleanOption
import sos.device.Device
import sos.info.network.NetworkInfoProvider
import sos.net.NetworkChecker
import unnamed.JavaxFunction0Provider

/**
 * Members marked internal are read outside this class; for example, ActiveNetworkIpAddressFlow
 * reads networkInfoProvider.
 */
@Inject
internal class DeveloperOptionsViewModel(
    internal val adbManager: AdbManager,
    private val preferredNetworkManager: PreferredNetworkManager,
    private val developerOptionsManager: DeveloperOptionsManager,
    private val optionList: List<DeveloperOption<*>>,
    internal val applicationRestarter: ApplicationRestarter,
    internal val deviceOwnerManager: DeviceOwnerManager,
    private val screenshooterProvider: JavaxFunction0Provider<Screenshooter>,
    private val syncDeviceAssignment: SyncDeviceAssignment,
    private val networkChecker: NetworkChecker,
    internal val networkInfoProvider: NetworkInfoProvider
) : ViewModel() {

    /**
     * Replays the latest options, so first() returns the current value.
     */
    private val developerOptionsFlow = MutableSharedFlow<DeveloperOptions>(1)

    /**
     * This is a read-only view, so changes go through updateDeveloperOptions.
     */
    internal val developerOptions: Flow<DeveloperOptions> get() = developerOptionsFlow

    /** "address:port" to connect to while ADB listens on the network, else empty. */
    internal val adbConnectText: Flow<String> = combine(
        adbManager.adbSettings.observe(),
        adbManager.adbTcpPortFlow,
        ActiveNetworkIpAddressFlow(adbManager.adbSettings.observe(), this)
    ) { enabled, port, address -> if (enabled && port != 0 && address != null) "$address:$port" else "" }

    /**
     * The flow stays empty until this coroutine emits, so first() in saveDeveloperOptions and
     * updateDeveloperOptions suspends until seeding finishes.
     */
    init {
        viewModelScope.launch {
            developerOptionsFlow.emit(developerOptionsManager.developerOptions.first())
        }
    }

    /**
     * Any option without a special case is available. optionalBooleanOption is false on every
     * device that is not a Sony Bravia.
     */
    suspend fun isOptionAvailable(option: DeveloperOption<*>): Boolean = when (option) {
        networkDeveloperOption -> preferredNetworkManager.canEnforce()
        // Suspends until the flow held in supportedFlow emits, then uses that first value.
        allowSyncDeviceName -> syncDeviceAssignment.supportedFlow.value.first()
        optionalBooleanOption -> if (Device.isSonyBravia) {
            // The screenshooter is created and queried on the IO dispatcher.
            withContext(Dispatchers.IO) {
                // Any failure other than cancellation means the screenshooter can't be used
                val result = try {
                    Result.success(screenshooterProvider.get().canTakeScreenshot())
                } catch (e: CancellationException) {
                    // Rethrowing lets coroutine cancellation propagate instead of being turned
                    // into false.
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                // A failed result falls back to false; a successful one passes through what
                // canTakeScreenshot returned.
                result.getOrDefault(false)
            }
        } else false

        else -> true
    }

    suspend fun saveDeveloperOptions() {
        // Hands the manager the latest local copy and ignores the value the manager passes to the
        // lambda.
        developerOptionsManager.updateDeveloperOptions { developerOptionsFlow.first() }
    }

    suspend fun updateDeveloperOptions(update: (DeveloperOptions) -> DeveloperOptions) {
        // Applies update to the latest replayed value and replays the result, so the other options
        // keep their current local values. The change stays local until saveDeveloperOptions is
        // called.
        developerOptionsFlow.emit(update(developerOptionsFlow.first()))
    }
}
