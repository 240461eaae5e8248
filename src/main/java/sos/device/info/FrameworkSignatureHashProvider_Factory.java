/*
 * Dagger factory that builds a FrameworkSignatureHashProvider on every get() call. The
 * PackageManager is requested from the AndroidModule factory at call time and passed straight to
 * the constructor, so nothing is cached here.
 */
package sos.device.info;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class FrameworkSignatureHashProvider_Factory implements Factory<FrameworkSignatureHashProvider> {
  public final AndroidModule_PackageManagerFactory packageManagerProvider;

  public FrameworkSignatureHashProvider_Factory(AndroidModule_PackageManagerFactory packageManagerProvider) {
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public FrameworkSignatureHashProvider get() {
    PackageManager packageManager = packageManagerProvider.get();
    return new FrameworkSignatureHashProvider(packageManager);
  }
}
