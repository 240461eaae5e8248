/*
 * Backs the troubleshooting screen with actions that reconnect the socket, restart the app, reboot
 * the device, check and install online updates, reset disabled policies and switch high-priority
 * privileged launchers. Restart and reboot failures are logged and shown as a toast, while
 * cancellation is rethrown. Policy rules are read and written through the store of the
 * PolicyManagerImpl that the policy manager is cast to. The launcher toggle flips the stored
 * setting first, then starts or stops the launchers to match.
 */
package sos.cc.ui.troubleshooting

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import sos.control.ethernet.restart.EthernetRestarter
import sos.control.power.ApplicationRestarter
import sos.control.power.DeviceRebooter
import sos.extra.launcher.privileged.PrivilegedLauncherManager
import sos.extra.launcher.privileged.PrivilegedLauncherSettings
import sos.extra.capabilities.management.ManagementCapability
import sos.extra.update.local.LocalUpdateManager
import sos.extra.update.online.OnlineUpdateManager
import sos.policy.manager.PolicyManager
import sos.policy.manager.PolicyManagerImpl
import timber.log.Timber

internal class TroubleshootingViewModel(
    private val socketHandlerProxy: SocketHandlerProxy,
    private val restarter: ApplicationRestarter,
    private val rebooter: DeviceRebooter,
    val localUpdateManager: LocalUpdateManager,
    private val onlineUpdates: OnlineUpdateManager,
    val ethernet: EthernetRestarter,
    private val policyManager: PolicyManager,
    val selfReinstaller: AppReinstaller,
    val managementCapabilities: Map<ManagementCapability, @JvmSuppressWildcards suspend () -> Boolean>,
    val privilegedLauncherSettings: PrivilegedLauncherSettings,
    private val privilegedLauncherManager: PrivilegedLauncherManager,
): ViewModel() {

    /**
     * Requires the policy manager to be a PolicyManagerImpl; any other implementation makes
     * construction throw ClassCastException.
     */
    val policyRules = (policyManager as PolicyManagerImpl).store.data

    suspend fun canInstallOnlineUpdates(): Boolean {
        onlineUpdates.checkForUpdates()
        // A check is started before the states are read; the first state other than Checking
        // decides, and only Available counts as found.
        val updatesFound = onlineUpdates.observeStates()
            .first { it !is OnlineUpdateManager.State.Checking } is OnlineUpdateManager.State.Available
        // The && skips installUpdates when nothing was found; otherwise installation runs and true
        // is returned.
        return updatesFound && run { onlineUpdates.installUpdates(); true }
    }

    private val resetting = MutableStateFlow(false)
    val isResettingDisabledPolicies: StateFlow<Boolean> = resetting

    fun reconnect() = socketHandlerProxy.reconnect()

    suspend fun restart(context: Context) = try {
        Timber.i("Restarting...")
        restarter.restartApplication(useStatusIntent = true)
    }
    catch (ex: CancellationException) {
        // Rethrown so that coroutine cancellation stops the caller instead of being reported as a
        // failed restart.
        throw ex
    }
    catch (ex: Throwable) {
        Timber.e(ex, "Couldn't restart application.")
        // Toasts must be shown on the main thread, hence the switch to Dispatchers.Main.
        withContext(Dispatchers.Main) { Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show() }
    }

    /** True when the online update check does not fail outright. */
    suspend fun isOnlineUpdateAvailable(): Boolean =
        onlineUpdates.observeStates().first { it !is OnlineUpdateManager.State.Checking } !is OnlineUpdateManager.State.Failure

    /** Enables every disabled policy again; [isResettingDisabledPolicies] is true meanwhile. */
    suspend fun resetDisabledPolicies() {
        resetting.value = true
        // The finally block clears the flag even if the store update throws or is cancelled, so
        // the flag does not stay true.
        try {
            (policyManager as PolicyManagerImpl).store.updateData(resetDisabledPolicyRules)
        } finally {
            resetting.value = false
        }
    }

    suspend fun reboot(context: Context) = try {
        Timber.i("Rebooting...")
        rebooter.rebootDevice()
    }
    catch (ex: CancellationException) {
        // As in restart, cancellation passes through instead of being shown as a reboot failure.
        throw ex
    }
    catch (ex: Throwable) {
        Timber.e(ex, "Couldn't reboot device.")
        withContext(Dispatchers.Main) { Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show() }
    }

    /** Flips the high-priority privileged launchers setting and starts or stops them to match. */
    suspend fun toggleDefaultLauncher() {
        // This value is read before the flip so that it equals the new setting: a stored false
        // gives enable true, the flag becomes true, and the launchers are enabled.
        val enable = !privilegedLauncherSettings.store.data.first().highPriorityPrivilegedLaunchersEnabled
        toggleHighPriorityPrivilegedLaunchers()
        if (enable) privilegedLauncherManager.enableHighPriorityPrivilegedLaunchers()
        else privilegedLauncherManager.disableHighPriorityPrivilegedLaunchers()
    }

    /** Package name to enabled flag of each high-priority launcher. */
    val highPriorityLaunchers get() = privilegedLauncherManager.getter.highPriorityPrivilegedLaunchers

    suspend fun canToggleDefaultLauncher() = privilegedLauncherManager.setter.canChangeAppState()

    suspend fun toggleHighPriorityPrivilegedLaunchers() {
        // Reads the current value and stores its negation, so true becomes false and false becomes
        // true.
        privilegedLauncherSettings.setHighPriorityPrivilegedLaunchersEnabled(
            !privilegedLauncherSettings.store.data.first().highPriorityPrivilegedLaunchersEnabled
        )
    }
}
