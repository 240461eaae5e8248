/*
 * Fits a step that needs no user into the interactive setup by fixing its contract and handing the
 * interactive decision to the shared gate.
 */
package sos.agenda.interactive

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

/**
 * A setup step that does its work without the user: when [isEligible] it runs [perform], and it
 * never asks to be launched (its contract answers false at once).
 */
interface SilentInteractiveAgenda : InteractiveAgenda {

    /** Whether the step applies here and now. */
    suspend fun isEligible(args: Bundle?): Boolean

    /** Does the step's work; true when something was changed. */
    suspend fun perform(args: Bundle?): Boolean

    override fun resultContract(): ActivityResultContract<*, *> = FalseActivityResultContract

    /**
     * The gate decides, given this step and Bundle.EMPTY as its arguments.
     */
    override suspend fun shouldPerformInteractively(): Boolean =
        InteractiveAgendaGate.shouldPerformInteractively(this, Bundle.EMPTY)
}
