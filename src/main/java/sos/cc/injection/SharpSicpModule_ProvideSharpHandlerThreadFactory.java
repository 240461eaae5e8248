/*
 * Provides a HandlerThread named "SharpSicp" that each get() call creates and starts before
 * returning, so its looper is available at once. Because of this, every call starts a separate
 * thread. create() shares one stateless factory held in InstanceHolder.
 */
package sos.cc.injection;

import android.os.HandlerThread;

import dagger.internal.Factory;

public final class SharpSicpModule_ProvideSharpHandlerThreadFactory implements Factory<HandlerThread> {
  public static SharpSicpModule_ProvideSharpHandlerThreadFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public HandlerThread get() {
    HandlerThread thread = new HandlerThread("SharpSicp");
    thread.start();
    return thread;
  }

  public abstract static class InstanceHolder {
    public static final SharpSicpModule_ProvideSharpHandlerThreadFactory INSTANCE = new SharpSicpModule_ProvideSharpHandlerThreadFactory();
  }
}
