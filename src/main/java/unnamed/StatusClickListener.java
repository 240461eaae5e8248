/*
 * Click listener for StatusActivity, with kind choosing the action. Kinds 0, 1 and 2 show the
 * dangerous-actions, troubleshooting and developer-options dialogs, each under its own tag. Any
 * other kind launches the activity's settings intent from the clicked view's context.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import sos.cc.dev.DeveloperOptionsDialogFragment;
import sos.cc.ui.dangerous.DangerousActionsDialogFragment;
import sos.cc.ui.status.StatusActivity;
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment;

public final class StatusClickListener implements View.OnClickListener {
    public final int kind;
    public final StatusActivity activity;

    public StatusClickListener(StatusActivity statusActivity, int i) {
        this.kind = i;
        this.activity = statusActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StatusActivity.Companion companion = StatusActivity.Companion;
                // The tag string is passed with the activity's w() result, so each dialog gets a
                // distinct tag.
                new DangerousActionsDialogFragment().K(this.activity.w(), "dangerousActions");
                break;
            case 1:
                StatusActivity.Companion companion2 = StatusActivity.Companion;
                new TroubleshootingDialogFragment().K(this.activity.w(), "troubleshooting");
                break;
            case 2:
                StatusActivity.Companion companion3 = StatusActivity.Companion;
                new DeveloperOptionsDialogFragment().K(this.activity.w(), "developerOptions");
                break;
            default:
                StatusActivity.Companion companion4 = StatusActivity.Companion;
                Context context = view.getContext();
                try {
                    // The flag is added to the intent returned by getSettingsIntent before launch.
                    // If no activity can handle it, the ActivityNotFoundException is caught below.
                    Intent intent = this.activity.getSettingsIntent().addFlags(268435456);
                    context.getClass();
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // A missing target activity is shown to the user as a toast with the exception
                    // text instead of escaping the click handler.
                    Toast.makeText(context, e.toString(), 0).show();
                }
                break;
        }
    }
}
