package sos.control.power.restart.android.base;

import android.app.Activity;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;
import android.content.Intent;

import android.util.Log;
import java.util.Objects;

import sos.control.power.restart.android.base.PhoenixActivity;

import timber.log.Timber;

/**
 * Base for restarters that relaunch the app through PhoenixActivity and then end the current
 * process.
 */
public abstract class BaseAndroidApplicationRestarter {

  public final Context context;

  public BaseAndroidApplicationRestarter(Context context) {
    this.context = context;
  }

  /**
   * Restarts the process through {@link PhoenixActivity}, which then launches the given intent.
   */
  public final void restart(Intent restartIntent) {
    //noinspection ConstantValue
    Objects.requireNonNull(restartIntent);

    try {
      Timber timber = Timber.INSTANCE;
      // Priorities 3 and 6 are Android's Log.DEBUG and Log.ERROR.
      if (timber.isLoggable(Log.DEBUG, null)) {
        timber.log(3, null, null, "Finishing queued work...");
      }
      // Blocks until queued disk work has finished.
      new SharedPreferencesBackupHelper(null, new String[0]).performBackup(null, null, null);
      if (timber.isLoggable(Log.DEBUG, null)) {
        timber.log(3, null, null, "Finished queued work.");
      }
    } catch (Throwable e) {
      // A failure to wait is only logged. The restart still goes ahead, possibly with disk writes
      // still pending.
      Timber timber = Timber.INSTANCE;
      if (timber.isLoggable(Log.ERROR, null)) {
        timber.log(6, null, e, "Failed to wait to finish queued work.");
      }
    }

    Timber timber = Timber.INSTANCE;
    if (timber.isLoggable(Log.DEBUG, null)) {
      timber.log(3, null, null, "Restarting...");
    }

    // NEW_TASK is needed because context may not be an Activity. The target intent travels as
    // EXTRA_INTENT for PhoenixActivity to launch.
    context.startActivity(new Intent(context, PhoenixActivity.class)
        .putExtra(Intent.EXTRA_INTENT, restartIntent)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    if (context instanceof Activity) {
      ((Activity) context).finish();
    }
    // Must stay last: exiting ends the process, so nothing after it runs.
    Runtime.getRuntime().exit(0);
  }
}
