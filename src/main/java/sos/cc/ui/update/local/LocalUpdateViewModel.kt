/*
 * Turns the manager's list of local update files and the user's chosen file into one screen state.
 * checkAgain restarts collection of the manager's update list into updateResult. Setting
 * installingFile runs an install pipeline that emits Installing, then Failure if the install
 * throws. Both flows are combined eagerly in viewModelScope, with install state taking over from
 * check results. A show-UI-after-restart flag is marked before each install and cleared
 * afterwards.
 */
package sos.cc.ui.update.local

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sos.cc.ui.update.common.AppUpdateAftermath
import sos.extra.update.local.LocalUpdateManager
import sos.extra.update.local.UpdateFile

/** Checks for local update files and installs the chosen one. */
class LocalUpdateViewModel(
    private val updateManager: LocalUpdateManager,
    private val aftermath: AppUpdateAftermath,
) : ViewModel() {

    /**
     * inProgress is true only for Checking and Installing.
     */
    sealed class State(val inProgress: Boolean) {
        data object Checking : State(inProgress = true)

        data class Available(val updates: List<UpdateFile>) : State(inProgress = false)

        data class Installing(val update: UpdateFile) : State(inProgress = true)

        data class Failure(val error: Throwable) : State(inProgress = false)
    }

    /**
     * Null means no result yet, which state maps to Checking.
     */
    internal val updateResult = MutableStateFlow<List<UpdateFile>?>(null)
    val nonNullUpdates = updateResult.filterNotNull()
    /**
     * Because of transformLatest below, a new value cancels the block still running for the
     * previous file; null cancels it and emits null.
     */
    val installingFile = MutableStateFlow<UpdateFile?>(null)
    private var checking: Job? = null
    val state: StateFlow<State>

    init {
        // Start checking immediately
        checkAgain()

        // Installation state of the chosen file, or null when nothing is chosen
        val installing = installingFile
            .transformLatest<UpdateFile?, State?> {
                if (it == null) {
                    emit(null)
                    return@transformLatest
                }
                emit(State.Installing(it))
                // Awaited so the flag is set before install begins.
                aftermath.markShowUiAfterRestartAsync().await()
                try {
                    updateManager.install(it)
                } catch (ce: CancellationException) {
                    throw ce
                } catch (err: Throwable) {
                    emit(State.Failure(err))
                } finally {
                    // Runs on success, failure and cancellation alike.
                    aftermath.clearShowUiAfterRestartAsync().await()
                }
            }.shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

        // Installation state takes precedence over check results
        val combined = combine(updateResult, installing) { checkResult, updating ->
            updating ?: checkResult?.let { State.Available(it) } ?: State.Checking
        }.stateIn(viewModelScope, SharingStarted.Eagerly, State.Checking)
        // For example, updateResult [a, b] with no install gives Available([a, b]), null gives
        // Checking, and choosing a gives Installing(a) whatever the list holds.
        state = combined
    }

    /** Drops the last result (shown as Checking) and collects the manager's updates anew. */
    fun checkAgain() {
        // Cancelling the old collector keeps two collectors from writing updateResult; resetting
        // installingFile also stops any running install.
        checking?.cancel()
        installingFile.value = null
        updateResult.value = null
        checking = viewModelScope.launch {
            updateManager.updates.collect { updateResult.value = it }
        }
    }

    override fun onCleared() {
        installingFile.value = null
        aftermath.clearShowUiAfterRestartAsync()
    }

    object CanceledUpdateFiles : ArrayList<UpdateFile>()

    class MetroFactory(
        private val managerProvider: Provider<LocalUpdateManager>,
        private val aftermathProvider: Provider<AppUpdateAftermath>,
    ) : Factory<LocalUpdateViewModel> {

        /**
         * Each call fetches fresh values from both providers.
         */
        override fun invoke(): LocalUpdateViewModel {
            return LocalUpdateViewModel(
                managerProvider.invoke(),
                aftermathProvider.invoke()
            )
        }

        companion object
    }
}
