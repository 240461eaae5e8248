/*
 * Lets the delegated install run first, then tries to allow the system-alert-window app op for the
 * installed package. The app op step runs only when installPackage's delegateInstall returns true,
 * on API 29 and above, and when AppOps reports it can set modes. Failures in that step are logged
 * and never change the returned result.
 */
package sos.control.pm.install.helper

import android.os.Build
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import timber.log.Timber
import java.util.concurrent.CancellationException

internal class AppOpsPackageInstallHelper @AssistedInject constructor(
	@Assisted delegate: RuntimePermissionsPackageInstallHelper,
	private val appOpsHelpers: AppOpsHelper.Factory
) : PackageInstallInterceptor(delegate) {

	@AssistedFactory
	interface Factory {

		operator fun invoke(
			delegate: RuntimePermissionsPackageInstallHelper
		): AppOpsPackageInstallHelper
	}

	override suspend fun installPackage(
		packageName: String,
		options: Options,
		delegateInstall: suspend () -> Boolean
	)
		: Boolean {

		// The install must finish first, because the app op step reads the installed package's
		// info and uid.
		val isInstalled = delegateInstall()
		if (isInstalled) tryAllowAppOps(packageName)
		return isInstalled
	}

	private suspend fun tryAllowAppOps(packageName: String) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return

		try {
			val helper = appOpsHelpers(packageName)
			if (helper.appOps.canSetMode()) {
				helper.allowSystemAlertWindow()
			} else {
				Timber.w("Unable to allow system alert window app op to $packageName.")
			}
		} catch (e: Exception) {
			// Coroutine cancellation is rethrown so callers still see it; any other exception is
			// only logged.
			if (e is CancellationException) throw e
			Timber.e(e, "Failed to allow system alert window app op to $packageName.")
		}
	}
}
