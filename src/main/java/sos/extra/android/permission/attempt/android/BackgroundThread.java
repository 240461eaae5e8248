package sos.extra.android.permission.attempt.android;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Handler on a background thread used for permission grant attempts.
 */
public abstract class BackgroundThread
{
  public static final Handler handler;

  /**
   * Runs once, on first use of this class, so every caller shares this one handler thread.
   */
  static
  {
    HandlerThread      handlerThread = new HandlerThread("PermissionGrantAttempts");
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());
  }
}
