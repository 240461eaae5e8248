/*
 * Exposes device-owner state, active admins, lock task packages and permission policy as flows,
 * and offers suspend calls that take or give up device ownership and change policy settings. Each
 * state flow first emits a seed intent, then emits on every matching broadcast. Each emission
 * triggers a fresh DevicePolicyManager read, repeated values are dropped, and the work runs on the
 * IO dispatcher. The update calls read, transform and write one setting while holding that
 * setting's mutex. The acquire and release calls also wait on isDeviceOwner, so they return only
 * once the flow reports the new state.
 */
package io.torronix.cc.admin.deviceowner.android

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import io.torronix.cc.admin.deviceowner.PermissionPolicy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sos.extra.android.hidden.app.admin.DevicePolicyManagerH
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import timber.log.Timber
import timber.log.debug

/**
 * The runner is used only to probe for and run the shell command that takes device ownership.
 */
class DeviceOwnerUtils(
    val context: Context,
    private val devicePolicyManager: DevicePolicyManager,
    private val runner: Runner
) {
    private val log = Timber.tagged("DeviceOwnerUtils")
    /**
     * Both flowOn and withContext use this dispatcher, so the blocking policy-manager calls stay
     * off the caller's thread.
     */
    val dispatcher = Dispatchers.IO

    // The initial intent makes each flow read the current state before any broadcast arrives.
    val hasDeviceOwner: Flow<Boolean> = mergeWithDelayedStart(
        { emit(initialIntent) },
        broadcastFlow(context, actionFilter, BackgroundThread.handler)
    )
        .map {
            // Hidden API may be unavailable; fall back to checking this app.
            kotlin.runCatching { DevicePolicyManagerH.getDeviceOwner(devicePolicyManager) }
                .map { it != null }
                .getOrElse { devicePolicyManager.isDeviceOwnerApp(context.packageName) }
        }
        .distinctUntilChanged()
        .flowOn(dispatcher)

    /**
     * Unlike the owner flows, this one listens to a single state-changed action rather than
     * actionFilter, and orEmpty turns a null admin list into an empty one.
     */
    val activeAdmins: Flow<List<ComponentName>> = mergeWithDelayedStart(
        { emit(initialIntent) },
        broadcastFlow(
            context,
            "android.app.action.DEVICE_POLICY_MANAGER_STATE_CHANGED",
            BackgroundThread.handler
        )
    )
        .map { devicePolicyManager.activeAdmins.orEmpty() }
        .distinctUntilChanged()
        .flowOn(dispatcher)

    /**
     * Only this package counts here, while hasDeviceOwner is true for any owner.
     */
    val isDeviceOwner: Flow<Boolean> = mergeWithDelayedStart(
        { emit(initialIntent) },
        broadcastFlow(context, actionFilter, BackgroundThread.handler)
    )
        .map { devicePolicyManager.isDeviceOwnerApp(context.packageName) }
        .distinctUntilChanged()
        .flowOn(dispatcher)

    /**
     * There is one lock per setting, so a feature update never waits on a package update; the
     * locks only serialize callers sharing this instance.
     */
    private val lockTaskFeaturesMutex = Mutex()
    private val lockTaskPackagesMutex = Mutex()
    private val permissionPolicyMutex = Mutex()

    /**
     * The caller supplies the trigger flow, and there is no distinctUntilChanged or flowOn, so
     * repeats pass through and reads run in the collector's context.
     */
    fun lockTaskPermitted(flow: Flow<Intent>, packageName: String): Flow<Boolean> =
        mergeWithDelayedStart({ emit(initialIntent) }, flow)
            .map { devicePolicyManager.isLockTaskPermitted(packageName) }

    /** Lock task packages of [componentName], read again on every device policy change. */
    fun lockTaskPackages(componentName: ComponentName): Flow<Set<String>> =
        mergeWithDelayedStart(
            { emit(initialIntent) },
            broadcastFlow(context, actionFilter, BackgroundThread.handler)
        )
            .map { DevicePolicyManagerH.getLockTaskPackages(devicePolicyManager, componentName).toSet() }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    /**
     * The policy int is used as an index into PermissionPolicy, so it depends on the enum order
     * matching the platform values; an int past the last constant throws.
     */
    fun permissionPolicy(flow: Flow<Intent>, componentName: ComponentName): Flow<PermissionPolicy> =
        mergeWithDelayedStart({ emit(initialIntent) }, flow)
            .map { PermissionPolicy.values()[devicePolicyManager.getPermissionPolicy(componentName)] }

    /**
     * Below Lollipop the answer is false without touching the runner.
     */
    suspend fun canAcquireDeviceOwner(): Boolean {
        return when {
            SDK_INT < Build.VERSION_CODES.LOLLIPOP -> false
            else -> withContext(dispatcher) {
                runner.isAvailable()
            }
        }
    }

    suspend fun acquireDeviceOwner(componentName: ComponentName) {
        withContext(dispatcher) {
            when {
                SDK_INT < Build.VERSION_CODES.LOLLIPOP -> throw UnsupportedOperationException()
                else -> {
                    // withContext waits for its children, so the call stays suspended until
                    // isDeviceOwner emits true. A failing command throws, which cancels this
                    // watcher.
                    launch {
                        isDeviceOwner.first { it }
                        log.debug { "Device owner acquired: $componentName" }
                    }

                    // For package io.x and class io.x.Admin the short form is io.x/.Admin.
                    val cmd = "dpm set-device-owner ${componentName.flattenToShortString()}"
                    // waitFor blocks until the command exits, and any nonzero exit code is thrown
                    // together with the command text.
                    val result = runner.execute(cmd).waitFor()
                    if (result != 0) {
                        throw AbnormalTerminationException(result, cmd)
                    }
                }
            }
        }
    }

    suspend fun releaseDeviceOwner() {
        when {
            // coroutineScope waits for the watcher, so the call returns only after isDeviceOwner
            // reports false. The clear call runs in the caller's own context, not on the IO
            // dispatcher.
            SDK_INT >= Build.VERSION_CODES.O -> coroutineScope {
                launch {
                    isDeviceOwner.first { !it }
                }
                withContext(coroutineContext) {
                    devicePolicyManager.clearDeviceOwnerApp(context.packageName)
                }
            }
            SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> withContext(dispatcher) {
                // Among this package's admins, the first one allowed to set lock task packages is
                // taken as the owner component; admins that throw SecurityException are skipped.
                // That probe also empties the admin's lock task list.
                val admin = devicePolicyManager.activeAdmins.orEmpty()
                    .firstOrNull { admin ->
                        if (admin.packageName == context.packageName) {
                            try {
                                devicePolicyManager.setLockTaskPackages(admin, emptyArray())
                                return@firstOrNull true
                            } catch (e: SecurityException) { }
                        }
                        false
                    }
                    ?: throw SecurityException(
                        "clearDeviceOwner can only be called by the device owner"
                    )

                // Ownership is cleared before the admin is removed.
                devicePolicyManager.clearDeviceOwnerApp(context.packageName)
                devicePolicyManager.removeActiveAdmin(admin)
            }
            else -> throw UnsupportedOperationException()
        }

        // Logged only when either supported branch returns normally.
        log.debug { "Device owner released." }
    }

    suspend fun updateLockTaskFeatures(
        componentName: ComponentName,
        updater: suspend (Int) -> Int
    ): Int = withContext(dispatcher) {
        // The updater suspends while the lock is held, so an updater that calls this method again
        // would wait forever.
        lockTaskFeaturesMutex.withLock {
            val newValue = updater(devicePolicyManager.getLockTaskFeatures(componentName))
            devicePolicyManager.setLockTaskFeatures(componentName, newValue)
            // For example, 16 is logged as 0x00000010.
            log.debug { "Lock task features updated: 0x%08x".format(newValue) }
            newValue
        }
    }

    suspend fun updateLockTaskPackages(
        componentName: ComponentName,
        updater: suspend (Set<String>) -> Set<String>
    ): Set<String> = withContext(dispatcher) {
        lockTaskPackagesMutex.withLock {
            val oldValue = DevicePolicyManagerH.getLockTaskPackages(devicePolicyManager, componentName).toSet()
            val newValue = updater(oldValue)
            // An unchanged set skips the write, but it is still logged and returned.
            if (oldValue != newValue) {
                devicePolicyManager.setLockTaskPackages(
                    componentName,
                    newValue.toTypedArray()
                )
            }
            log.debug { "Lock task packages updated: $newValue" }
            newValue
        }
    }

    suspend fun updatePermissionPolicy(
        componentName: ComponentName,
        updater: suspend (PermissionPolicy) -> PermissionPolicy
    ): PermissionPolicy = withContext(dispatcher) {
        permissionPolicyMutex.withLock {
            // The current policy is read without an admin component, unlike the setter, and uses
            // the same ordinal mapping as permissionPolicy.
            val oldValue = PermissionPolicy.values()[
                devicePolicyManager.getPermissionPolicy(null)]
            val newValue = updater(oldValue)
            // This write happens even when the updater returns the old value.
            devicePolicyManager.setPermissionPolicy(componentName, newValue.ordinal)
            log.debug { "Permission policy updated: %s".format(newValue) }
            newValue
        }
    }

    companion object {
        /**
         * The seed carries nothing; every mapper ignores its content and uses it only to force the
         * first read.
         */
        val initialIntent = Intent()
        /**
         * Both owner-changed actions come from the hidden API, and the filter is shared by
         * hasDeviceOwner, isDeviceOwner and lockTaskPackages.
         */
        val actionFilter = IntentFilter().apply {
            addAction(DevicePolicyManagerH.getOwnerChangedActionApi26())
            addAction(DevicePolicyManagerH.getOwnerChangedActionApi23())
        }
    }
}
