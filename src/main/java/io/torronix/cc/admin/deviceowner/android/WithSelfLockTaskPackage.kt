package io.torronix.cc.admin.deviceowner.android

/**
 * Makes sure the owner's own package is always kept in the lock task packages
 * and in the permitted accessibility services.
 */
internal class WithSelfLockTaskPackage(val delegate: AndroidDeviceOwnerManager) : AndroidDeviceOwnerManager by delegate {
    override fun observeLockTaskPackages() = delegate.observeLockTaskPackages()
    override suspend fun updatePermittedAccessibilityServices(transform: suspend (Set<String>?) -> Set<String>?) = delegate.updatePermittedAccessibilityServices {
        // A null result stays null; only a returned set gets the owner package.
        transform(it)?.plus(delegate.getOwnerPackage())
    }
    override suspend fun updateLockTaskPackages(transform: suspend (Set<String>) -> Set<String>) = delegate.updateLockTaskPackages {
        // Added after the transform, so callers cannot remove the owner package.
        transform(it) + delegate.getOwnerPackage()
    }
}
