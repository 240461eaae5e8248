/*
 * Click handler that starts a fixed intent from the clicked view's context. Kind 0 starts it
 * directly and lets a failed launch propagate. Every other kind adds FLAG_ACTIVITY_NEW_TASK, and
 * when no activity handles the intent it shows the exception text in a short toast instead of
 * crashing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public final class IntentLaunchClickListener implements View.OnClickListener {

    public final int kind;

    public final Intent intent;

    public IntentLaunchClickListener(int kind, Intent intent) {
        this.kind = kind;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Context context = v.getContext();
                context.startActivity(intent);
                break;
            }
            case 1: {
                Context context = v.getContext();
                try {
                    // addFlags changes the stored intent itself, so the flag stays set on later
                    // clicks; the new-task flag lets a context that is not an activity start one.
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                Context context = v.getContext();
                try {
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
