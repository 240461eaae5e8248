/*
 * Responds to a switch click by making the clicked view unclickable, then building a job from the
 * action, the switch, that view and the flow. The job is passed to BuildersKt.c together with the
 * lifecycle scope.
 */
package sos.cc.dev;

import android.view.View;

import androidx.appcompat.widget.TintableBackgroundSwitchMaterial;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;

public final class SwitchClickListener implements View.OnClickListener {

    public final LifecycleCoroutineScopeImpl scope;
    public final Function2 action;
    public final TintableBackgroundSwitchMaterial switchView;
    public final Flow flow;

    public SwitchClickListener(
        TintableBackgroundSwitchMaterial switchView,
        LifecycleCoroutineScopeImpl scopeImpl,
        Function2 action,
        Flow flow
    ) {
        this.scope = scopeImpl;
        this.action = action;
        this.switchView = switchView;
        this.flow = flow;
    }

    @Override
    public final void onClick(View view) {
        // Clickability is switched off before the job is built so further taps cannot start more
        // jobs; nothing in this listener turns it back on, and the view is handed to the job.
        view.setClickable(false);
        view.cancelPendingInputEvents();

        DeveloperOptionsBindingsKt$setup$10$1 job = new DeveloperOptionsBindingsKt$setup$10$1(
            action,
            switchView,
            view,
            flow,
            null
        );
        BuildersKt.c(scope, null, null, job, 3);
    }
}
