// Stand-in for the dialog scroll-indicator helper that the code names in androidx.core.view (no served androidx artifact has it): shows each indicator only while the view can scroll that way.
package androidx.core.view;

import android.view.View;

public final class ViewScrollIndicatorsCompat {
    private ViewScrollIndicatorsCompat() {
    }

    /** Shows the up indicator while v can scroll up and the down indicator while it can scroll down; null indicators are skipped. */
    public static void manageScrollIndicators(View v, View upIndicator, View downIndicator) {
        if (upIndicator != null) {
            upIndicator.setVisibility(v.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (downIndicator != null) {
            downIndicator.setVisibility(v.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
