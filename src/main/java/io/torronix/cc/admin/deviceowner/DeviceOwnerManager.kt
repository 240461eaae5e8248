package io.torronix.cc.admin.deviceowner

/**
 * Each update passes the current value to block and writes back whatever block returns.
 */
interface DeviceOwnerManager : ReadOnlyDeviceOwnerManager {
    /**
     * Updates the list of packages can be whitelisted for lock task mode.
     */
    suspend fun updateLockTaskPackages(block: suspend (current: Set<String>) -> Set<String>)

    /**
     * Updates the lock task features which should be enabled for lock task mode.
     */
    suspend fun updateLockTaskFeatures(block: suspend (current: LockTaskFeatures) -> LockTaskFeatures)

    /**
     * Updates permitted accessibility services for device owner. While every service is permitted
     * (no list is set), it stays so: block is not called and nothing is written.
     *
     * @throws UnsupportedOperationException In case manager isn't implemented for this API level.
     */
    suspend fun updatePermittedAccessibilityServices(
        block: suspend (current: Set<String>) -> Set<String>
    )

    /**
     * current is nullable, so block must be able to produce a policy without a prior one.
     */
    suspend fun updatePermissionPolicy(block: suspend (current: PermissionPolicy?) -> PermissionPolicy)
}
