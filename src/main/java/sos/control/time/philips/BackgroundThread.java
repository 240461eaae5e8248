/*
 * Creates a handler thread through ResourceUtils once, at class initialization, and shares one
 * Handler on its looper for posting Philips time work.
 */
package sos.control.time.philips;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {
  public static final Handler handler;
  static {
    final HandlerThread handlerThread = ResourceUtils.startHandlerThread(
        "PhilipsTimeManager");
    handler = new Handler(handlerThread.getLooper());
  }
}
