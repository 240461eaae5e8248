/*
 * Dagger factory that builds a new AndroidPackageInstallerApi21 on each get call, passing it the
 * application context and the PackageManager.
 */
package sos.control.pm.install.android;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class AndroidPackageInstallerApi21_Factory implements
    Factory<AndroidPackageInstallerApi21> {
  /**
   * An InstanceFactory returns the same bound instance on every get call, here the context.
   */
  public final InstanceFactory context;

  public final AndroidModule_PackageManagerFactory packageManagerProvider;

  public AndroidPackageInstallerApi21_Factory(InstanceFactory context,
      AndroidModule_PackageManagerFactory packageManagerProvider) {
    this.context = context;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public AndroidPackageInstallerApi21 get() {
    Context appContext = (Context) context.get();
    PackageManager packageManager = (PackageManager) packageManagerProvider.get();
    // The constructor takes the PackageManager first and the context second, the reverse of the
    // order of the fields.
    return new AndroidPackageInstallerApi21(packageManager, appContext);
  }
}
