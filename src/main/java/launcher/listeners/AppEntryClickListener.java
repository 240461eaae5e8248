/*
 * Click listener that launches its stored Intent through the activity's startActivitySafely. Every
 * mode, known or not, takes the same path.
 */
package launcher.listeners;

import android.content.Intent;
import android.view.View;

import sos.extra.launcher.applist.activity.AppEntryPointListActivity;

public final class AppEntryClickListener implements View.OnClickListener {
    public final int mode;
    public final AppEntryPointListActivity activity;
    public final Intent intent;

    public AppEntryClickListener(AppEntryPointListActivity activity, Intent intent, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        final Intent tmp;

        switch (mode) {
            // Because default sits directly above case 0, any unlisted mode falls through into
            // case 0; all three cases do the same thing.
            default:
            case 0:
                tmp = intent;
                activity.startActivitySafely(tmp);
                return;

            case 1:
                tmp = intent;
                activity.startActivitySafely(tmp);
                return;

            case 2:
                tmp = intent;
                activity.startActivitySafely(tmp);
        }
    }
}
