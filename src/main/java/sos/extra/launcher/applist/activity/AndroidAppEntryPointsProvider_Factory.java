/*
 * Holds the Context and PackageManager providers for AndroidAppEntryPointsProvider without
 * building one itself; AndroidAppEntryPointsProvider_Factory_Impl reads these public fields and
 * adds the caller's CoroutineScope.
 */
package sos.extra.launcher.applist.activity;

import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class AndroidAppEntryPointsProvider_Factory {
  public final InstanceFactory contextProvider;

  public final AndroidModule_PackageManagerFactory packageManagerProvider;

  public AndroidAppEntryPointsProvider_Factory(InstanceFactory contextProvider,
      AndroidModule_PackageManagerFactory packageManagerProvider) {
    this.contextProvider = contextProvider;
    this.packageManagerProvider = packageManagerProvider;
  }
}
