/*
 * One listener class serves three buttons, choosing among them by the index given at construction.
 * Each click cancels pending input on the view, builds one of three jobs from the view model and
 * passes it to BuildersKt.c together with the lifecycle scope.
 */
package sos.cc.dev;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import kotlinx.coroutines.BuildersKt;

public final class ViewModelClickListener implements View.OnClickListener {

    public final int index;
    public final LifecycleCoroutineScopeImpl scope;
    public final DeveloperOptionsViewModel viewModel;

    public ViewModelClickListener(
        LifecycleCoroutineScopeImpl scopeImpl,
        DeveloperOptionsViewModel viewModel,
        int index
    ) {
        this.index = index;
        this.scope = scopeImpl;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View view) {
        int switchIndex = index;
        DeveloperOptionsViewModel viewModel = this.viewModel;
        LifecycleCoroutineScopeImpl scope = this.scope;

        // 0 selects the setup$5 job and 1 the setup$6 job; every other index, negatives included,
        // falls through to the setup$7 job.
        switch (switchIndex) {
            case 0: {
                // Pending input events are cancelled before the job is built, so a click already
                // queued on this view is not delivered after this one.
                view.cancelPendingInputEvents();
                DeveloperOptionsBindingsKt$setup$5$1 job = new DeveloperOptionsBindingsKt$setup$5$1(viewModel, null);
                BuildersKt.c(scope, null, null, job, 3);
                return;
            }
            case 1: {
                view.cancelPendingInputEvents();
                DeveloperOptionsBindingsKt$setup$6$1 job = new DeveloperOptionsBindingsKt$setup$6$1(viewModel, null);
                BuildersKt.c(scope, null, null, job, 3);
                return;
            }
            default: {
                view.cancelPendingInputEvents();
                DeveloperOptionsBindingsKt$setup$7$1 job = new DeveloperOptionsBindingsKt$setup$7$1(viewModel, null);
                BuildersKt.c(scope, null, null, job, 3);
                return;
            }
        }
    }
}
