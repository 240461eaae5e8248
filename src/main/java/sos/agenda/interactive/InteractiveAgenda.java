/*
 * Contract for setup steps run through InteractiveSetupActivity: each gives a description, an
 * activity result contract and a suspending prepare step.
 */
package sos.agenda.interactive;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.coroutines.Continuation;

import sos.cc.ui.provisioning.InteractiveSetupActivity;

public interface InteractiveAgenda {
    String describe(InteractiveSetupActivity activity);

    ActivityResultContract resultContract();

    Object prepare(Continuation continuation);
}
