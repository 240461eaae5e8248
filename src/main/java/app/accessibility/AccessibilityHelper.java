/*
 * Static helper that makes accessibility services visit the given node right after the given view.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityHelper {

  public static void linkTraversalOrder(View first, AccessibilityNodeInfo info) {
    info.setTraversalAfter(first);
  }
}
