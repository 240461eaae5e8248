/*
 * A click listener that opens the captured intent through the list activity's launch method. All
 * three kind branches make the same call, so kind does not change what a click does.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import sos.extra.launcher.applist.activity.AppEntryPointListActivity;

public final class AppEntryPointClickListener implements View.OnClickListener {
    public final int kind;
    public final AppEntryPointListActivity activity;
    public final Intent intent;

    /**
     * The intent reference is kept as given and launched on every click, so changes made to that
     * object later show up at the next click.
     */
    public AppEntryPointClickListener(AppEntryPointListActivity appEntryPointListActivity, Intent intent, int i) {
        this.kind = i;
        this.activity = appEntryPointListActivity;
        this.intent = intent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Intent intent = this.intent;
        AppEntryPointListActivity appEntryPointListActivity = this.activity;
        switch (i) {
            case 0:
                appEntryPointListActivity.launch(intent);
                return;
            case 1:
                appEntryPointListActivity.launch(intent);
                return;
            default:
                appEntryPointListActivity.launch(intent);
                return;
        }
    }
}
