/*
 * Keeps this app's own home activities switched off until setup is finished, and on API 28+ sets
 * lock-task features while the app is device owner. When the application is created, the home
 * activities are found once, then long-running coroutines react to the setup flag and to
 * device-owner state. On API 24+, the home toggling first waits for the user to be unlocked. Every
 * coroutine, including the keep-alive binding, runs in one scope that close() cancels, and the
 * dependencies are resolved lazily through the Dependencies holder.
 */
package sos.cc.app.setup

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.UserManager
import dagger.Lazy
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import dev.zacsweers.metro.Inject
import io.torronix.cc.admin.deviceowner.DeviceOwnerManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sos.agenda.guard.DataMarker
import sos.cc.ComponentBackgroundThread
import sos.cc.SosApplication
import sos.cc.app.AppProcessDelegate
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.keepalive.KeepAliveClient
import sos.extra.kotlinx.coroutines.merge
import sos.extra.metrox.dagger.android.MetroDispatchingAndroidInjector
import timber.log.Timber

class SetupProcess @Inject constructor(
    private val dependencies: Lazy<Dependencies>,
) : AppProcessDelegate, HasAndroidInjector, AutoCloseable {

    /**
     * SupervisorJob lets one launched coroutine fail without cancelling its siblings in this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob())

    override fun onApplicationCreated(application: SosApplication) {
        // Matches only HOME/DEFAULT activities that belong to this package.
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME)
            .addCategory(Intent.CATEGORY_DEFAULT)
            .setPackage(application.packageName)
        val packageManager = application.packageManager
        // MATCH_DISABLED_COMPONENTS is needed so activities an earlier run already disabled are
        // still found and can be enabled again. Without it the list would come back empty and they
        // would stay off. Results without activityInfo are skipped.
        val homeActivities: List<ComponentName> = packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DISABLED_COMPONENTS)
            .asSequence()
            .filter { it.activityInfo != null }
            .map { ComponentName(it.activityInfo.packageName, it.activityInfo.name) }
            .toList()
        scope.launch {
            val logger = Timber.tagged("ManageHomeActivity")
            // Below API 24 there is no unlock wait, and the flag is collected right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val userManager = application.getSystemService(UserManager::class.java)!!
                // Unlock broadcasts are delivered on the background handler. Merged with an
                // initial emission, first completes at once if the user is already unlocked.
                val unlockFlow = application.broadcastFlow(Intent.ACTION_USER_UNLOCKED, ComponentBackgroundThread.handler)
                // The initial emission checks the current state before waiting for the broadcast.
                merge({ emit(Intent()) }, unlockFlow).first { userManager.isUserUnlocked }
                logger.d { "User unlocked!" }
            }
            // Collection never ends, so each new flag value applies the state again. When setup is
            // finished, null restores the manifest default instead of forcing the activities
            // enabled.
            dependencies.get().dataMarker.hasDataFlow.collect { isSetupFinished ->
                if (isSetupFinished) {
                    logger.d { "Setup finished! Enabling our home: $homeActivities" }
                    packageManager.updateComponentsEnabled(homeActivities, enabled = null)
                } else {
                    logger.d { "Setup not finished. Disabling our home: $homeActivities" }
                    packageManager.updateComponentsEnabled(homeActivities, enabled = false)
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            scope.launch {
                val deviceOwnerManager = dependencies.get().deviceOwnerManager
                val dataMarker = dependencies.get().dataMarker
                (deviceOwnerManager.observeDeviceOwnerState() as Flow<Boolean>).collectLatest { isDeviceOwner ->
                    if (isDeviceOwner) {
                        // Example: while device owner, false gives GLOBAL_ACTIONS and a later true
                        // gives NONE.
                        dataMarker.hasDataFlow.collect { isSetupFinished ->
                            // Global actions stay available until setup is finished.
                            val lockTaskFeatures = if (isSetupFinished) {
                                DevicePolicyManager.LOCK_TASK_FEATURE_NONE
                            } else {
                                DevicePolicyManager.LOCK_TASK_FEATURE_GLOBAL_ACTIONS
                            }
                            deviceOwnerManager.updateLockTaskFeatures { lockTaskFeatures }
                        }
                    }
                }
            }
        } else {
            CompletableDeferred(Unit)
        }
        // Binding runs in the same scope, so close() ends it along with the other coroutines.
        dependencies.get().keepAliveClient.bindServicesAlwaysAsync(scope)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dependencies.get().injector
    }

    override fun close() {
        // Cancelling the SupervisorJob stops every coroutine launched in onApplicationCreated.
        scope.cancel()
    }

    /**
     * Sets the enabled state of [components]; `null` restores the default state from the manifest.
     */
    private fun PackageManager.updateComponentsEnabled(
        components: List<ComponentName>,
        enabled: Boolean?,
    ) {
        // An empty list makes no PackageManager calls at all.
        if (components.isNotEmpty()) {
            val state = when (enabled) {
                true -> PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                false -> PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                null -> PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            }
            // API 33+ applies all settings in one batch call, while older versions set them one at
            // a time. DONT_KILL_APP keeps the running process alive in both paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val settings = components.map {
                    PackageManager.ComponentEnabledSetting(it, state, PackageManager.DONT_KILL_APP)
                }
                setComponentEnabledSettings(settings)
            } else {
                for (component in components) {
                    setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP)
                }
            }
        }
    }

    /**
     * Held behind Lazy, so nothing here is built until the first get(). dagger.Lazy returns the
     * same instance on each later get().
     */
    class Dependencies @Inject constructor(
        val injector: MetroDispatchingAndroidInjector<Any>,
        val dataMarker: DataMarker,
        val keepAliveClient: KeepAliveClient,
        val deviceOwnerManager: DeviceOwnerManager,
    )

    companion object {

        /**
         * Builds the SetupProcessComponent graph for the application and returns the SetupProcess
         * it provides.
         */
        fun create(application: SosApplication): SetupProcess {
            val component = SetupProcessComponent.factory().create(application)
            return component.setupProcess()
        }
    }
}
