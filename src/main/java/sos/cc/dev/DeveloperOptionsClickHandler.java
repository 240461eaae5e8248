/*
 * One click listener class serves two developer option buttons. Action 0 launches the setup block
 * 4 coroutine, and any other value launches setup block 5. Each block is built on the view model
 * and started in the lifecycle scope after the view's queued input events are dropped.
 */
package sos.cc.dev;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import kotlinx.coroutines.BuildersKt;

public final class DeveloperOptionsClickHandler implements View.OnClickListener {
   public final int action;
   public final LifecycleCoroutineScopeImpl scope;
   public final DeveloperOptionsViewModel viewModel;

   public DeveloperOptionsClickHandler(LifecycleCoroutineScopeImpl scope, DeveloperOptionsViewModel viewModel, int action) {
      this.action = action;
      this.scope = scope;
      this.viewModel = viewModel;
   }

   @Override
   public final void onClick(View view) {
      // action selects which setup block is launched
      switch (action) {
         case 0: {
            // Cancelling queued input events first keeps input events already queued for this
            // view, such as clicks, from being handled after the launch.
            view.cancelPendingInputEvents();
            DeveloperOptionsBindingsKt$setup$4$1 block = new DeveloperOptionsBindingsKt$setup$4$1(viewModel, null);
            BuildersKt.c(scope, null, null, block, 3);
            return;
         }
         // Every action other than 0, including negative values, lands in this branch.
         default: {
            view.cancelPendingInputEvents();
            DeveloperOptionsBindingsKt$setup$5$1 block = new DeveloperOptionsBindingsKt$setup$5$1(viewModel, null);
            BuildersKt.c(scope, null, null, block, 3);
            return;
         }
      }
   }
}
