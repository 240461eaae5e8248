/*
 * Copies focus onto the selected state, so a view that gains focus becomes selected and one that
 * loses focus is deselected.
 */
package unnamed;

import android.view.View;

import sos.extra.launcher.applist.activity.BannerViewHolder;

public final class BannerFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean z) {
        BannerViewHolder.Factory factory = BannerViewHolder.Factory;
        view.setSelected(z);
    }
}
