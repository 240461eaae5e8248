/*
 * Tries installer providers in list order and delegates to the first whose installer reports it
 * can install; both installPackage overloads run the same loop. An error from getting, checking or
 * running an installer is collected and the next provider is tried, but CancellationException is
 * rethrown so coroutine cancellation is never swallowed. If nothing succeeds, the exception type
 * separates three cases: no providers, providers that all declined without error, or failures,
 * with every collected error attached as suppressed.
 */
package sos.control.pm.install

import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Provider

internal class SwitchingPackageInstallerImpl(
    private val installers: ArrayList<Provider<out PackageInstaller>>,
) : PackageInstaller {

    override suspend fun installPackage(file: File): Status {
        val errors = mutableListOf<Throwable>()
        installers.forEach { provider ->
            try {
                val installer = provider.get()
                if (installer.canInstallPackage()) {
                    try {
                        // Because forEach is inline, this returns from installPackage itself and
                        // stops trying later providers.
                        return installer.installPackage(file)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        errors.add(e)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                errors.add(e)
            }
        }
        // An empty list also leaves errors empty, so this check must come before the one below to
        // pick the right exception.
        if (installers.isEmpty()) {
            throw UnsupportedOperationException("No PackageInstaller available to install package.")
        }
        if (errors.isEmpty()) {
            throw SecurityException("No PackageInstaller permitted to install package.")
        }
        throw IllegalStateException("Failed to install package.").also {
            errors.forEach(it::addSuppressed)
        }
    }

    override suspend fun canInstallPackage(): Boolean {
        installers.forEach { provider ->
            try {
                return provider.get().canInstallPackage().apply {
                    // A false answer moves on to the next provider instead of returning.
                    if (!this) return@forEach
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) { /* continue */ }
        }
        // Reached for an empty list or when every provider declines or throws.
        return false
    }

    override suspend fun installPackage(file: File, options: Options): Status {
        val errors = mutableListOf<Throwable>()
        installers.forEach { provider ->
            try {
                val installer = provider.get()
                if (installer.canInstallPackage()) {
                    try {
                        return installer.installPackage(file, options)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        errors.add(e)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                errors.add(e)
            }
        }
        if (installers.isEmpty()) {
            throw UnsupportedOperationException("No PackageInstaller available to install package.")
        }
        if (errors.isEmpty()) {
            throw SecurityException("No PackageInstaller permitted to install package.")
        }
        throw IllegalStateException("Failed to install package.").also {
            errors.forEach(it::addSuppressed)
        }
    }

}
