/*
 * Its only callback throws NullPointerException through "throw null" and never returns a result.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class ThrowingKeyListener implements View.OnUnhandledKeyEventListener {
   @Override
   public final boolean onUnhandledKeyEvent(View v, KeyEvent event) {
      throw null;
   }
}
