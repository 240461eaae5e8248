package io.torronix.cc.admin.deviceowner.android

/**
 * Makes sure the owner's own package is always kept in the lock task packages
 * and in the permitted accessibility services.
 */
internal class WithSelfLockTaskPackage(val delegate: AndroidDeviceOwnerManager) : AndroidDeviceOwnerManager by delegate {
    override fun observeLockTaskPackages() = delegate.observeLockTaskPackages()
    override suspend fun updatePermittedAccessibilityServices(block: suspend (Set<String>) -> Set<String>) = delegate.updatePermittedAccessibilityServices {
        // Added after the transform, so callers cannot remove the owner package.
        block(it).plus(delegate.getAdminPackageName())
    }
    override suspend fun updateLockTaskPackages(block: suspend (Set<String>) -> Set<String>) = delegate.updateLockTaskPackages {
        // Added after the transform, so callers cannot remove the owner package.
        block(it) + delegate.getAdminPackageName()
    }
}
