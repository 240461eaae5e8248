/*
 * Mirrors a view's focus changes into its selected state.
 */
package launcher.listeners;

import android.view.View;

public final class BannerFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        v.setSelected(hasFocus);
    }
}
