/*
 * Creates a handler thread through ResourceUtils once, at class initialization, and shares one
 * Handler bound to its looper so background work can be posted to it.
 */
package sos.control.time.android;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {
  public static final Handler handler;
  static {
    final HandlerThread handlerThread = ResourceUtils.startHandlerThread(
        "AndroidTimeObserver");
    handler = new Handler(handlerThread.getLooper());
  }
}
