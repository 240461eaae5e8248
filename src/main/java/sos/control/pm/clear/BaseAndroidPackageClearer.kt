package sos.control.pm.clear

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clears an installed package's data by one means; the subclass says whether it can and does the
 * clearing. A package that is not installed is not cleared.
 */
abstract class BaseAndroidPackageClearer(
    private val manager: PackageManager,
    context: Context,
) {
    /** Where the blocking work of the subclasses runs. */
    protected val dispatcher: CoroutineDispatcher = Dispatchers.IO

    abstract suspend fun canClearPackage(): Boolean

    /** Clears [packageName]'s data; throws when that fails. */
    protected abstract suspend fun runClear(packageName: String)

    /** False when [packageName] is not installed; otherwise clears it or throws. */
    suspend fun clearPackage(packageName: String): Boolean {
        val installed = withContext(dispatcher) {
            try {
                manager.getApplicationInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
        if (!installed) return false
        runClear(packageName)
        return true
    }
}
