/*
 * The setup reads describe for the step's text, asks shouldPerformInteractively, and launches the
 * result contract. The contract's types are left open, so the setup handles its input and output
 * untyped.
 */
package sos.agenda.interactive

import androidx.activity.result.contract.ActivityResultContract

import sos.cc.ui.provisioning.InteractiveSetupActivity

/**
 * One step of the interactive setup. The setup asks each step in order whether it needs the user;
 * a step that does is launched through its [resultContract] (with [Unit] as input) and the setup
 * continues once its result arrives.
 */
interface InteractiveAgenda {
    fun describe(activity: InteractiveSetupActivity): String

    fun resultContract(): ActivityResultContract<*, *>

    /**
     * Suspends, and is true when the step needs the user now.
     */
    suspend fun shouldPerformInteractively(): Boolean
}
