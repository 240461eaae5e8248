/*
 * Reacts to a fragment result by picking the DangerousAction tied to its request key from a
 * LinkedHashMap. It hands that action, with the dialog fragment, to BuildersKt.c in the fragment
 * lifecycle's coroutine scope.
 */
package sos.cc.ui.dangerous;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleKt;

import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;

import kotlinx.coroutines.BuildersKt;

public final class DangerousActionResultListener implements FragmentResultListener {

    public final DangerousActionsDialogFragment dialogFragment;
    public final LinkedHashMap actions;

    public DangerousActionResultListener(LinkedHashMap actions, DangerousActionsDialogFragment dialogFragment) {
        this.actions = actions;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        // These calls throw NullPointerException when either argument is null, before any lookup
        // happens.
        requestKey.getClass();
        result.getClass();
        // An empty result bundle is ignored, so no work is started for it.
        if (!result.isEmpty()) {
            // The map and the request key go to MapsKt.e, whose result is cast to DangerousAction.
            DangerousAction action = (DangerousAction)MapsKt.e(actions, requestKey);
            DangerousActionsDialogFragment dialogFragment = this.dialogFragment;
            BuildersKt.c(LifecycleKt.getCoroutineScope(dialogFragment.getLifecycle()), null, null,
                new DangerousActionsDialogFragment$onCreate$fragmentResultListener$1$1(null, action, dialogFragment), 3);
        }
    }
}
