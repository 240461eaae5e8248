/*
 * Holds an Activity and receives its window focus changes, but takes no action when focus is
 * gained or lost.
 */
package unnamed;

import android.app.Activity;

import curtains.OnWindowFocusChangedListener;

public final class ActivityFocusListener implements OnWindowFocusChangedListener {
    public final Activity activity;

    public ActivityFocusListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
