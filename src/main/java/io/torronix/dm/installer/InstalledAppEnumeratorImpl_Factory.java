/*
 * Builds a new InstalledAppEnumeratorImpl on every get() call, from the PackageManager that the
 * Android module factory returns at that moment.
 */
package io.torronix.dm.installer;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class InstalledAppEnumeratorImpl_Factory implements Factory<InstalledAppEnumeratorImpl> {
  public final AndroidModule_PackageManagerFactory packageManagerProvider;

  public InstalledAppEnumeratorImpl_Factory(AndroidModule_PackageManagerFactory packageManagerProvider) {
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public InstalledAppEnumeratorImpl get() {
    // A binding that is not a PackageManager fails here with ClassCastException before any
    // enumerator is made.
    PackageManager packageManager = (PackageManager) packageManagerProvider.get();
    return new InstalledAppEnumeratorImpl(packageManager);
  }
}
