/*
 * Dagger factory that builds a new AndroidAppStateManager on each get() call from a Context and a
 * PackageManager.
 */
package sos.extra.appstate.android;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class AndroidAppStateManager_Factory implements Factory<AndroidAppStateManager> {
  /**
   * An InstanceFactory holds one fixed Context, so every AndroidAppStateManager gets that same
   * instance.
   */
  public final InstanceFactory<Context> contextProvider;

  public final AndroidModule_PackageManagerFactory packageManagerProvider;

  public AndroidAppStateManager_Factory(InstanceFactory<Context> contextProvider,
      AndroidModule_PackageManagerFactory packageManagerProvider) {
    this.contextProvider = contextProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public AndroidAppStateManager get() {
    Context context = contextProvider.get();
    PackageManager packageManager = packageManagerProvider.get();
    // The constructor takes the PackageManager first, the reverse of the fetch order above, so
    // arguments must not be swapped when editing.
    return new AndroidAppStateManager(packageManager, context);
  }
}
