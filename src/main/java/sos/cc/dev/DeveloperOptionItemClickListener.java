/*
 * Handles a click on a list row of values for one DeveloperOption. It looks up the adapter item at
 * the clicked position and then launches, in the given lifecycle scope, an update that sets the
 * bound option to that value through the view model.
 */
package sos.cc.dev;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.LifecycleCoroutineScope;


import sos.dev.options.DeveloperOption;

public final class DeveloperOptionItemClickListener implements AdapterView.OnItemClickListener {
   public final TypedListAdapter adapter;
   public final LifecycleCoroutineScope scope;
   public final DeveloperOptionsViewModel viewModel;
   public final DeveloperOption option;

   public DeveloperOptionItemClickListener(TypedListAdapter adapter, LifecycleCoroutineScope scope, DeveloperOptionsViewModel viewModel, DeveloperOption option) {
      this.adapter = adapter;
      this.scope = scope;
      this.viewModel = viewModel;
      this.option = option;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // The clicked view may be null. Pending input events, such as clicks already queued for the
      // row, are only cancelled when a view is present.
      if (view != null) {
         view.cancelPendingInputEvents();
      }

      // The position must lie within adapter.getItems(). The item is passed on untyped, so it has
      // to suit the option's value type.
      Object value = this.adapter.getItems().get(position);
      DeveloperOptionsBindingsKt.launchUpdateDeveloperOption(this.scope, this.viewModel, this.option, value);
   }
}
