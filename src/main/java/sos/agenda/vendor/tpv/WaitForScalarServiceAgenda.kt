/*
 * Holds interactive setup until the ScalarManager reports ready, waiting at most 15 seconds and
 * then carrying on either way. It runs only while the scalar connection is not yet connected, and
 * InteractiveAgendaGate, given an empty bundle, decides whether it is shown.
 */
package sos.agenda.vendor.tpv

import android.os.Bundle

import dev.zacsweers.metro.Inject

import io.torronix.cc.R
import io.torronix.vendor.tpv.scalar.ScalarManager

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.withTimeoutOrNull

import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.InteractiveAgendaGate
import sos.agenda.interactive.SilentInteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity

import timber.log.Timber

@Inject
class WaitForScalarServiceAgenda(
    val scalarManager: ScalarManager
) : SilentInteractiveAgenda {

    override fun resultContract(): androidx.activity.result.contract.ActivityResultContract<*, *> = FalseActivityResultContract

    override fun describe(activity: InteractiveSetupActivity) =
        activity.getString(R.string.agenda_message_checking_time)

    override suspend fun perform(args: Bundle?): Boolean {
        // The block ends with a Unit-returning log call, so withTimeoutOrNull yields null only on
        // timeout, which is when the warning runs.
        withTimeoutOrNull(timeout) {
            scalarManager.awaitReady()
            logger.d("ScalarService is ready.")
        } ?: logger.w("Assuming ScalarService is ready.")
        // A timeout still counts as success, so setup never stalls here.
        return true
    }

    override suspend fun shouldPerformInteractively() =
        InteractiveAgendaGate.shouldPerformInteractively(this, Bundle.EMPTY)

    // Nothing to wait for once the scalar service is connected.
    override suspend fun isEligible(args: Bundle?) = !scalarManager.connection.isConnected()

    private val timeout get() = 15.seconds

    private companion object {
        val logger = Timber.tagged("WaitForScalarService")
    }
}
