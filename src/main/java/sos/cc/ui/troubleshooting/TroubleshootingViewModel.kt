package sos.cc.ui.troubleshooting

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import sos.control.ethernet.restart.EthernetRestarter
import sos.control.power.ApplicationRestarter
import sos.control.power.DeviceRebooter
import sos.extra.launcher.privileged.PrivilegedLauncherManager
import sos.extra.launcher.privileged.PrivilegedLauncherSettings
import sos.extra.update.local.LocalUpdateManager
import sos.extra.update.online.OnlineUpdateManager
import sos.policy.manager.PolicyManager
import sos.policy.manager.PolicyManagerImpl
import timber.log.Timber

internal class TroubleshootingViewModel(
    private val socketHandlerProxy: SocketHandlerProxy,
    private val restarter: ApplicationRestarter,
    private val rebooter: DeviceRebooter,
    private val localUpdates: LocalUpdateManager,
    private val onlineUpdates: OnlineUpdateManager,
    private val ethernetRestarter: EthernetRestarter,
    private val policyManager: PolicyManager,
    private val appReinstaller: AppReinstaller,
    private val managementCapabilities: Map<ManagementType, ManagementCapability>,
    private val privilegedLauncherSettings: PrivilegedLauncherSettings,
    private val privilegedLauncherManager: PrivilegedLauncherManager,
): ViewModel() {

    /**
     * Requires policyManager to be a PolicyManagerImpl; any other implementation throws
     * ClassCastException when the view model is built.
     */
    val policyRules = (policyManager as PolicyManagerImpl).store.data

    suspend fun canInstallOnlineUpdates(): Boolean {
        val updatesFound = onlineUpdates.checkForUpdates()
        // Install runs only when the check found updates; the result is true only if both succeed.
        return updatesFound && onlineUpdates.installUpdates()
    }

    suspend fun reboot(context: Context) = try {
        Timber.i("Rebooting...")
        rebooter.rebootDevice()
    }
    catch (ex: CancellationException) {
        // Rethrown so that coroutine cancellation is not logged and toasted as a reboot failure.
        throw ex
    }
    catch (ex: Throwable) {
        Timber.e(ex, "Couldn't reboot device.")
        // The toast must be shown on the main thread.
        withContext(Dispatchers.Main) { Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show() }
    }

    suspend fun toggleHighPriorityPrivilegedLaunchers() {
        // Reads the current flag once and stores its inverse.
        privilegedLauncherSettings.setHighPriorityPrivilegedLaunchersEnabled(
            !privilegedLauncherSettings.highPriorityPrivilegedLaunchersEnabled.first()
        )
    }
}
