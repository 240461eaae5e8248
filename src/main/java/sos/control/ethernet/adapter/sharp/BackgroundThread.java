/*
 * Holds a static Handler on the looper of the SharpEthernetAdapter thread that
 * BridgeHelpers.startHandlerThread returns. The Handler is created once, when the class
 * initializes.
 */
package sos.control.ethernet.adapter.sharp;

import app.text.BridgeHelpers;

import android.os.Handler;

public final class BackgroundThread {
  public static final BackgroundThread INSTANCE = new BackgroundThread();

  public static final Handler handler = new Handler(BridgeHelpers.startHandlerThread("SharpEthernetAdapter").getLooper());

  private BackgroundThread() {}
}
