/*
 * Handles a selection in a developer-option spinner by taking the chosen item from the adapter's
 * list and building a job from the view model, the option and that item. The job is then passed to
 * BuildersKt.c together with the lifecycle scope.
 */
package sos.cc.dev;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import kotlinx.coroutines.BuildersKt;

import sos.dev.options.DeveloperOption;

public final class OptionClickListener implements AdapterView.OnItemClickListener {

    public final TypedListAdapter adapter;
    public final LifecycleCoroutineScopeImpl scope;
    public final DeveloperOptionsViewModel viewModel;
    public final DeveloperOption option;

    public OptionClickListener(
        TypedListAdapter adapter,
        LifecycleCoroutineScopeImpl scopeImpl,
        DeveloperOptionsViewModel viewModel,
        DeveloperOption developerOption
    ) {
        this.adapter = adapter;
        this.scope = scopeImpl;
        this.viewModel = viewModel;
        this.option = developerOption;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        DeveloperOptionsViewModel viewModel = this.viewModel;
        DeveloperOption option = this.option;

        // The row view can be null here, and pending input events are cancelled only when a view
        // was supplied.
        if (view != null) {
            view.cancelPendingInputEvents();
        }

        // position indexes adapter.items, the same list the adapter draws its rows from, so the
        // item matches the row that was picked.
        Object item = adapter.items.get(position);
        DeveloperOptionsBindingsKt$bindDeveloperOption$1$1 job =
            new DeveloperOptionsBindingsKt$bindDeveloperOption$1$1(
                viewModel,
                option,
                item,
                null
            );
        BuildersKt.c(scope, null, null, job, 3);
    }
}
