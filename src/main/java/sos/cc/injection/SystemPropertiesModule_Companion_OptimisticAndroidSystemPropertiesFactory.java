/*
 * Provides AndroidSystemProperties built over OptimisticPermissions.INSTANCE, creating a new
 * AndroidSystemProperties on each get() call. It matches the SELinux-based factory except for the
 * permissions object it passes in. create() returns one shared factory that holds no state.
 */
package sos.cc.injection;

import dagger.internal.Factory;

import sos.extra.sysprops.android.AndroidSystemProperties;
import sos.extra.sysprops.android.OptimisticPermissions;

public final class SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory implements Factory<AndroidSystemProperties> {
  public static SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public AndroidSystemProperties get() {
    return new AndroidSystemProperties(OptimisticPermissions.INSTANCE);
  }

  public abstract static class InstanceHolder {
    public static final SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory INSTANCE = new SystemPropertiesModule_Companion_OptimisticAndroidSystemPropertiesFactory();
  }
}
