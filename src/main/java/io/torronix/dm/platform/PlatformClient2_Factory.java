/*
 * Builds a new PlatformClient2 on every get() call from two values resolved at that moment: the
 * content resolver from the Android module and the application's package name string.
 */
package io.torronix.dm.platform;

import android.content.ContentResolver;

import dagger.internal.Factory;

import sos.cc.injection.AndroidModule_ContentResolverFactory;
import sos.cc.injection.ApplicationModule_Companion_PackageNameFactory;

public final class PlatformClient2_Factory implements Factory<PlatformClient2> {
  public final AndroidModule_ContentResolverFactory contentResolverProvider;

  public final ApplicationModule_Companion_PackageNameFactory packageNameProvider;

  public PlatformClient2_Factory(AndroidModule_ContentResolverFactory contentResolverProvider,
      ApplicationModule_Companion_PackageNameFactory packageNameProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.packageNameProvider = packageNameProvider;
  }

  @Override
  public PlatformClient2 get() {
    ContentResolver contentResolver = (ContentResolver) contentResolverProvider.get();
    // Raw cast to String: any other bound type fails with ClassCastException before the client is
    // built.
    String packageName = (String) packageNameProvider.get();
    return new PlatformClient2(contentResolver, packageName);
  }
}
