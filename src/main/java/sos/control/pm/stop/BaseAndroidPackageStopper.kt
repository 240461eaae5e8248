package sos.control.pm.stop

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A package stopper that looks the package up in the package manager and then force-stops it in
 * its own way, on the one shared background thread.
 */
abstract class BaseAndroidPackageStopper(
    protected val pm: PackageManager,
    protected val context: Context,
) : PackageStopper {

    protected val dispatcher = BackgroundThread.handler.asCoroutineDispatcher()

    /** Blocks until the package is stopped; throws when it could not be. */
    abstract fun forceStopPackage(packageName: String)

    override suspend fun stopPackage(packageName: String): Boolean = withContext(dispatcher) {
        try {
            pm.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return@withContext false
        }
        forceStopPackage(packageName)
        true
    }
}
