/*
 * Supplies an OkHttp disk cache in a subfolder of the system temp directory, falling back to the
 * working directory when java.io.tmpdir is unset.
 */
package sos.platform.socket.config.injection;

import dagger.internal.Factory;

import java.io.File;

import okhttp3.Cache;

public final class PlatformSocketConfigModule_Companion_CacheFactory implements Factory<Cache> {
  public static PlatformSocketConfigModule_Companion_CacheFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public Cache get() {
    String tempDir = System.getProperty("java.io.tmpdir", ".");
    File cacheDir = new File(tempDir, "io.torronix.socketconfig/okhttpcache");
    // The mkdirs result is ignored, so an existing folder passes through.
    cacheDir.mkdirs();
    // 10L * 1024 * 1024 gives 10,485,760 bytes as the cache's size limit.
    return new Cache(cacheDir, 10L * 1024 * 1024);
  }

  /**
   * The holder class keeps the single instance that create() returns.
   */
  public abstract static class InstanceHolder {
    public static final PlatformSocketConfigModule_Companion_CacheFactory INSTANCE = new PlatformSocketConfigModule_Companion_CacheFactory();
  }
}
