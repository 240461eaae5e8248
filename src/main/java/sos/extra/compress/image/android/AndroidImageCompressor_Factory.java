/*
 * Provides AndroidImageCompressor, which needs no dependencies; create() returns the one shared
 * factory held by InstanceHolder, while get() still builds a new compressor each call.
 */
package sos.extra.compress.image.android;

import dagger.internal.Factory;

public final class AndroidImageCompressor_Factory implements Factory<AndroidImageCompressor> {
  public static AndroidImageCompressor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public AndroidImageCompressor get() {
    return new AndroidImageCompressor();
  }

  public abstract static class InstanceHolder {
    public static final AndroidImageCompressor_Factory INSTANCE = new AndroidImageCompressor_Factory();
  }
}
