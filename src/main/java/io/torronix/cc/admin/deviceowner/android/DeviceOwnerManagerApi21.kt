/*
 * Adds the lock task and accessibility service features that need API 21 to the base manager. Each
 * call fetches DevicePolicyManager from the context and works on utils.dispatcher. Updates read
 * the current value, pass it to block and write back what block returns. Updating lock task
 * features still throws unless a subclass overrides it.
 */
package io.torronix.cc.admin.deviceowner.android

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context

import io.torronix.cc.admin.deviceowner.LockTaskFeatures

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import sos.extra.broadcastreceiver.ktx.BroadcastReceivers
import sos.extra.kotlinx.coroutines.merge

/**
 * Implementation of [DeviceOwnerManager] for API level 5.0 and above.
 */
internal open class DeviceOwnerManagerApi21(
    utils: DeviceOwnerUtils,
    componentName: ComponentName
) : DeviceOwnerManagerBase(utils, componentName) {
    final override fun observeLockTaskPermitted(): Flow<Boolean> {
        // Read once here, so every later check uses the package name taken when the flow was
        // built.
        val adminPackageName = getAdminPackageName()
        val managerStateChanged = BroadcastReceivers.observe(
            utils.context,
            DevicePolicyManager.ACTION_DEVICE_POLICY_MANAGER_STATE_CHANGED,
            BackgroundThread.handler
        )
        // Checks once on start and again on every device policy change.
        return merge<Any>({ emit(Unit) }, managerStateChanged)
            .map {
                val dpm = utils.context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                // Re-reads the permission on each trigger and ignores the trigger's value;
                // distinctUntilChanged then drops repeats, e.g. false, false, true is emitted as
                // false, true.
                dpm.isLockTaskPermitted(adminPackageName)
            }
            .distinctUntilChanged()
            .flowOn(utils.dispatcher)
    }

    final override suspend fun updateLockTaskPackages(
        block: suspend (current: Set<String>) -> Set<String>
    ): Unit = withContext(utils.dispatcher) {
        val dpm = utils.context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // Passing a Set hides order and duplicates from block; its result is written back as an
        // array.
        val packages = block(dpm.getLockTaskPackages(componentName).toSet())
        dpm.setLockTaskPackages(componentName, packages.toTypedArray())
    }

    override suspend fun updateLockTaskFeatures(
        block: suspend (current: LockTaskFeatures) -> LockTaskFeatures
    ): Unit = throw UnsupportedOperationException("Updating lock task features isn't supported.")

    final override suspend fun updatePermittedAccessibilityServices(
        block: suspend (current: Set<String>) -> Set<String>
    ): Unit = withContext(utils.dispatcher) {
        val dpm = utils.context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // A null result from the platform means every service is permitted; no set can stand for
        // that, so block is not called and nothing is written.
        val services = block(dpm.getPermittedAccessibilityServices(componentName)?.toSet() ?: return@withContext)
        // An empty result is written as an empty list, which the platform treats differently from
        // the null case kept above.
        dpm.setPermittedAccessibilityServices(componentName, services.toList())
    }
}
