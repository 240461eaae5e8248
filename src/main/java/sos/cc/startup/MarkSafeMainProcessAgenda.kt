/*
 * Wraps a DataMarker as a silent interactive agenda step: perform() records the marker and reports
 * false. Whether the step runs interactively is left to InteractiveAgendaGate, and describe()
 * supplies the text shown for it during setup.
 */
package sos.cc.startup

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import dev.zacsweers.metro.Inject
import io.torronix.cc.R
import sos.agenda.guard.DataMarker
import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.InteractiveAgendaGate
import sos.agenda.interactive.SilentInteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import unnamed.defaultTimeout

/**
 * Silent agenda whose only effect is marker.markHasData(). It is always eligible, and its result
 * contract is FalseActivityResultContract.
 */
@Inject
class MarkSafeMainProcessAgenda(
    private val marker: DataMarker
) : SilentInteractiveAgenda {

    override suspend fun isEligible(args: Bundle?): Boolean = true

    /**
     * Not an override; it returns defaultTimeout() unconverted, while the unattended agendas
     * convert the same value with inWholeMilliseconds.
     */
    fun getTimeoutMillis() = defaultTimeout()

    override suspend fun shouldPerformInteractively(): Boolean {
        // Passes Bundle.EMPTY rather than null, so the gate gets an empty argument bundle.
        return InteractiveAgendaGate.shouldPerformInteractively(this, Bundle.EMPTY)
    }

    override suspend fun perform(args: Bundle?): Boolean {
        marker.markHasData()
        // Returns false after marking, whatever markHasData() did.
        return false
    }

    override fun resultContract(): ActivityResultContract<*, *> {
        return FalseActivityResultContract
    }

    override fun describe(activity: InteractiveSetupActivity): String {
        // Resolved through the given activity, so the text follows that activity's resources and
        // locale.
        return activity.getString(R.string.agenda_message_checking_identifiers)
    }

}
