/*
 * Marks setup as finished. When asked whether it should run interactively, it records through
 * DataMarker that data exists and answers false, and it supplies a localized finishing-setup
 * message for the setup activity.
 */
package sos.agenda.cc.guard

import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract

import dev.zacsweers.metro.Inject

import io.torronix.cc.R

import sos.agenda.guard.DataMarker
import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.InteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity

@Inject
class MarkSetupCompleteAgenda(
    private val marker: DataMarker,
): InteractiveAgenda {

    override suspend fun shouldPerformInteractively(): Boolean {
        // Recording the mark here lets WaitForSetupCompleteAgenda, which awaits the same
        // DataMarker, go on.
        marker.markHasData()
        return false
    }

    /**
     * Pairs with the false answer above, since no real activity result is expected.
     */
    override fun resultContract(): ActivityResultContract<*, *> = FalseActivityResultContract

    override fun describe(activity: InteractiveSetupActivity): String {
        return activity.getString(R.string.agenda_message_finishing_setup)
    }
}
