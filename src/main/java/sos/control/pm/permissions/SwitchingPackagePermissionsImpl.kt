/*
 * Tries an ordered list of providers in turn and stops at the first that grants without throwing.
 * Each provider is resolved with get() inside the try, so a failed lookup counts as a failed
 * grant. Capability checks return true if any provider reports so.
 */
package sos.control.pm.permissions

import java.util.concurrent.CancellationException
import javax.inject.Provider

internal class SwitchingPackagePermissionsImpl(
        private val delegates: List<Provider<PackagePermissions>>
) : PackagePermissions {

    override suspend fun grant(packageName: String, permissions: List<String>) {
        val failures = mutableListOf<Throwable>()
        // Cancellation is rethrown at once, so it is not recorded as a failure and the remaining
        // delegates are not tried.
        for (delegate in delegates) try {
            // With delegates A and B, if A throws and B succeeds, this returns after B; if both
            // throw, two failures are kept.
            return delegate.get().grant(packageName, permissions)
        } catch (ignored: CancellationException) {
            throw ignored
        } catch (t: Throwable) {
            failures += t
        }
        // Reached only when no delegate succeeded; the collected failures are attached as
        // suppressed exceptions.
        throw when {
            delegates.isEmpty() -> {
                UnsupportedOperationException("No PackagePermissions available to grant.")
            }
            failures.isEmpty() -> {
                SecurityException("No PackagePermissions permitted to grant.")
            }
            else -> IllegalStateException("Failed to grant.")
                    .apply { failures.forEach { addSuppressed(it) } }
        }
    }

    override suspend fun grant(packageName: String, permission: String) {
        val failures = mutableListOf<Throwable>()
        for (delegate in delegates) try {
            return delegate.get().grant(packageName, permission)
        } catch (ignored: CancellationException) {
            throw ignored
        } catch (t: Throwable) {
            failures += t
        }
        throw when {
            delegates.isEmpty() -> {
                UnsupportedOperationException("No PackagePermissions available to grant.")
            }
            failures.isEmpty() -> {
                SecurityException("No PackagePermissions permitted to grant.")
            }
            else -> IllegalStateException("Failed to grant.")
                    .apply { failures.forEach { addSuppressed(it) } }
        }
    }

    /**
     * any stops at the first true, so later providers are never resolved; only Exception is
     * caught, so an Error still propagates.
     */
    override suspend fun canGrantDevelopment(): Boolean = delegates.any {
        try {
            it.get().canGrantDevelopment()
        } catch (ignored: CancellationException) {
            throw ignored
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun canGrantRuntime(): Boolean = delegates.any {
        try {
            it.get().canGrantRuntime()
        } catch (ignored: CancellationException) {
            throw ignored
        } catch (e: Exception) {
            false
        }
    }
}
