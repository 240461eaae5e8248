/*
 * Serves as the manager for API levels below 21 and as the parent of each API-specific subclass.
 * Package name, lock task packages and device owner state are final and come from componentName
 * and utils. The other members are defaults: lock task is never permitted, AUTO_GRANT is the fixed
 * permission policy, and each update throws UnsupportedOperationException until a subclass
 * overrides it.
 */
package io.torronix.cc.admin.deviceowner.android

import android.content.ComponentName

import io.torronix.cc.admin.deviceowner.LockTaskFeatures
import io.torronix.cc.admin.deviceowner.PermissionPolicy

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal open class DeviceOwnerManagerBase(
    protected val utils: DeviceOwnerUtils,
    protected val componentName: ComponentName
) : AndroidDeviceOwnerManager {
    final override fun getAdminPackageName(): String = componentName.packageName

    final override fun observeLockTaskPackages(): Flow<Set<String>> = utils.lockTaskPackages(componentName)

    /**
     * Whether this app is the device owner, re-read on every device owner change.
     */
    final override fun observeDeviceOwnerState(): Flow<Boolean> = utils.isDeviceOwner

    /**
     * Emits a single false and completes, so it never reflects later changes.
     */
    override fun observeLockTaskPermitted(): Flow<Boolean> = flowOf(false)

    override suspend fun updateLockTaskPackages(
        block: suspend (current: Set<String>) -> Set<String>
    ): Unit = throw UnsupportedOperationException("Lock task mode isn't supported.")

    override suspend fun updateLockTaskFeatures(
        block: suspend (current: LockTaskFeatures) -> LockTaskFeatures
    ): Unit = throw UnsupportedOperationException("Lock task mode isn't supported.")

    override suspend fun updatePermittedAccessibilityServices(
        block: suspend (current: Set<String>) -> Set<String>
    ): Unit = throw UnsupportedOperationException("Permitted accessibility services aren't supported.")

    /**
     * Emits AUTO_GRANT once; nothing in this class can change it.
     */
    override fun observePermissionPolicy(): Flow<PermissionPolicy> =
        flowOf(PermissionPolicy.AUTO_GRANT)

    override suspend fun updatePermissionPolicy(
        block: suspend (current: PermissionPolicy?) -> PermissionPolicy
    ): Unit = throw UnsupportedOperationException("Updating permission policy isn't supported.")
}
