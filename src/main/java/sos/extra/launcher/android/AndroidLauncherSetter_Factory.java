/*
 * Builds a new AndroidLauncherSetter on each get() from the injected Context and the
 * PackageManager given by AndroidModule_PackageManagerFactory.
 */
package sos.extra.launcher.android;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class AndroidLauncherSetter_Factory implements Factory<AndroidLauncherSetter> {
  public final InstanceFactory contextProvider;

  public final AndroidModule_PackageManagerFactory packageManagerProvider;

  public AndroidLauncherSetter_Factory(InstanceFactory contextProvider,
      AndroidModule_PackageManagerFactory packageManagerProvider) {
    this.contextProvider = contextProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public AndroidLauncherSetter get() {
    Context context = (Context) contextProvider.get();
    PackageManager packageManager = (PackageManager) packageManagerProvider.get();
    // The constructor takes the package manager first and the context second, the reverse of the
    // order they are fetched in; both lookups run anew on every call.
    return new AndroidLauncherSetter(packageManager, context);
  }
}
