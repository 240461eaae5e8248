/*
 * Tries each uninstaller provider in list order and hands the uninstall to the first one that says
 * it can uninstall. A throw from getting, probing or running a provider is collected, and the loop
 * moves on to the next provider. If no provider returns a status, the method throws an exception
 * chosen by what happened.
 */
package sos.control.pm.uninstall

import java.util.concurrent.CancellationException

import javax.inject.Provider

internal class SwitchingPackageUninstallerImpl(
	private val uninstallers: ArrayList<Provider<PackageUninstaller>>,
) : PackageUninstaller {

	override suspend fun uninstallPackage(packageName: String): Status {
		val suppressed = ArrayList<Throwable>()
		for (p in uninstallers) {
			try {
				val u = p.get()
				if (u.canUninstallPackage()) {
					return u.uninstallPackage(packageName)
				}
			} catch (t: Throwable) {
				// Cancellation is rethrown so that coroutine cancellation is not recorded as a
				// provider failure.
				if (t is CancellationException) throw t
				suppressed.add(t)
			}
		}
		// The order of checks matters here. An empty list also leaves suppressed empty, so it must
		// be tested first. If every provider declined without throwing, a SecurityException is
		// thrown. Otherwise an IllegalStateException is thrown, carrying each collected failure as
		// suppressed.
		if (uninstallers.isEmpty()) {
			throw UnsupportedOperationException("No PackageUninstaller available to uninstall package.")
		} else if (suppressed.isEmpty()) {
			throw SecurityException("No PackageUninstaller permitted to uninstall package.")
		} else {
			throw IllegalStateException("Failed to uninstall package.").apply {
				for (t in suppressed) {
					addSuppressed(t)
				}
			}
		}
	}

	override suspend fun canUninstallPackage(): Boolean {
		if (uninstallers.isEmpty()) {
			return false
		}
		for (p in uninstallers) {
			try {
				val u = p.get()
				if (u.canUninstallPackage()) {
					return true
				}
			} catch (e: Exception) {
				if (e is CancellationException) throw e
			}
		}
		return false
	}
}
