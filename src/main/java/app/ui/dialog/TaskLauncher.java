/*
 * Static helper that starts the given Intent as an activity inside an existing app task, with no
 * options bundle.
 */
package app.ui.dialog;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

public abstract class TaskLauncher {
    public static void startTask(ActivityManager.AppTask appTask, Context context, Intent intent) {
        appTask.startActivity(context, intent, null);
    }
}
