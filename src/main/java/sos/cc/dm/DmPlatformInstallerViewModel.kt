/*
 * Runs the latest platform install once, and only after the first request, then hands its result
 * to every caller. A deferred started with the view model waits on a flag flow. Callers set the
 * flag and then await that same deferred, so later requests get the stored result.
 */
package sos.cc.dm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import timber.log.Timber

internal class DmPlatformInstallerViewModel @Inject constructor(
    private val invoker: DmInstallerInvokerImpl,
): ViewModel() {

    private val installFinishedState = MutableStateFlow(false)

    private val installFinished = viewModelScope.async {
        // Wait for demand
        installFinishedState.first { it }
        try {
            invoker.installLatestDmPlatform(forceDmInstall = true)
            true
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the scope is not logged and reported as false.
            throw e
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            false
        }
    }

    suspend fun awaitInstallLatestDmPlatform(): Boolean {
        installFinishedState.emit(true)
        return installFinished.await()
    }

}
