package sos.cc.ui.provisioning

import android.os.SystemClock
import androidx.lifecycle.ViewModel

import java.util.concurrent.CancellationException
import javax.inject.Provider

import sos.agenda.interactive.InteractiveAgenda

import timber.log.Timber

/**
 * Prepares initial setup and preparation agendas.
 *
 * @param agendasProviders Providers of the setup steps.
 */
class SetupViewModel(
    agendasProviders: List<Provider<InteractiveAgenda>>
) : ViewModel() {

    /**
     * Ordered list of setup agendas.
     */
    internal val agendas by lazy {
        // Providers are called once, on the first refresh, and the list order is the step order.
        agendasProviders.map(Provider<InteractiveAgenda>::get)
    }

    /**
     * Internal progress tracker.
     */
    internal var finishedSteps = 0
        private set

    /**
     * Continues the setup from the first unfinished step.
     * @return `true` if all completed, `false` otherwise
     */
    suspend fun refreshSteps(): Boolean {
        skipFinishedSteps()
        return finishedSteps == agendas.size
    }

    /**
     * Runs and updates agenda completion.
     *
     * Skips all steps that have previously finished.
     */
    private suspend fun skipFinishedSteps() {
        val skipped =
            finishedSteps.also { numberOfSkippedSteps ->
                if (numberOfSkippedSteps > 0) {
                    Timber.v("Skipping $numberOfSkippedSteps finished steps...")
                }
            }

        // A step that returned true is resumed, and re-prepared, on the next refresh.
        agendas.drop(skipped)
            .forEachIndexed { index, agenda ->

                val name = agenda::class.java.simpleName
                try {
                    Timber.v("-> 📝 Should perform $name?")
                    // Recorded before prepare(), so this step still counts as unfinished if it
                    // returns true.
                    finishedSteps = index + skipped

                    val time = SystemClock.elapsedRealtime()
                    val done = agenda.shouldPerformInteractively()
                    val duration = SystemClock.elapsedRealtime() - time

                    if (done) {
                        Timber.v("<- 🚀 $name => true ($duration ms)")
                        // Stops here so the user can act on this step; later steps wait for the
                        // next refresh.
                        return
                    }

                    Timber.v("<- 💤 $name => false ($duration ms)")
                } catch (ce: CancellationException) {
                    // Rethrown so cancellation stops the setup instead of being logged and skipped
                    // like a failure.
                    throw ce
                } catch (error: Exception) {
                    Timber.e(error, "XXX ⚠ Error while checking interactive agendas. Skipping $name...")
                }
            }

        // Reached only when no step returned true, which makes refreshSteps() report completion.
        finishedSteps = agendas.size
    }
}
