/*
 * Responds to a tap on a developer option switch. It makes the tapped view unclickable, drops its
 * queued input events, and then hands the scope, callback, switch, view and flow to
 * launchSwitchUpdate.
 */
package sos.cc.dev;

import android.view.View;

import androidx.appcompat.widget.TintableBackgroundSwitchMaterial;
import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public final class DeveloperOptionSwitchClickListener implements View.OnClickListener {
   public final LifecycleCoroutineScope scope;
   public final Object callback;
   public final TintableBackgroundSwitchMaterial toggleSwitch;
   public final Flow flow;

   public DeveloperOptionSwitchClickListener(TintableBackgroundSwitchMaterial toggleSwitch, LifecycleCoroutineScope scope, Object callback, Flow flow) {
      this.scope = scope;
      this.callback = callback;
      this.toggleSwitch = toggleSwitch;
      this.flow = flow;
   }

   @Override
   public final void onClick(View view) {
      // Blocks further taps while the update is launched. This listener never sets the view
      // clickable again itself.
      view.setClickable(false);
      view.cancelPendingInputEvents();
      // The callback is stored as Object and only cast to Function2 here, so a callback of any
      // other type fails with ClassCastException at click time.
      DeveloperOptionsBindingsKt.launchSwitchUpdate(this.scope, (Function2) this.callback, this.toggleSwitch, view, this.flow);
   }
}
