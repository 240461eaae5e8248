package sos.control.pm.stop

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Force-stops an installed package by one means; the subclass says whether it can and does the
 * stopping, on the package stopper's thread. A package that is not installed is not stopped.
 */
abstract class BaseAndroidPackageStopper(
    private val pm: PackageManager,
    context: Context,
) {
    /** The package stopper's own thread, where the blocking calls run. */
    protected val dispatcher: CoroutineDispatcher = BackgroundThread.handler.asCoroutineDispatcher()

    abstract suspend fun canStopPackage(): Boolean

    /** Blocks until [packageName] is stopped; throws when that fails. */
    protected abstract fun forceStopPackage(packageName: String)

    /** False when [packageName] is not installed; otherwise stops it or throws. */
    suspend fun stopPackage(packageName: String): Boolean = withContext(dispatcher) {
        try {
            pm.getApplicationInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return@withContext false
        }
        forceStopPackage(packageName)
        true
    }
}
