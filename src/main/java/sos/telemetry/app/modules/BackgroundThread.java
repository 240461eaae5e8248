/*
 * Starts one HandlerThread when the class is first loaded and exposes a Handler on its looper.
 * Work posted to that handler runs one task at a time on that thread.
 */
package sos.telemetry.app.modules;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundThread {
  public static final BackgroundThread INSTANCE = new BackgroundThread();

  public static final Handler handler;

  private BackgroundThread() {}

  static {
    HandlerThread sThread = new HandlerThread("AndroidAppModulesTelemeter");
    sThread.start();
    handler = new Handler(sThread.getLooper());
  }
}
