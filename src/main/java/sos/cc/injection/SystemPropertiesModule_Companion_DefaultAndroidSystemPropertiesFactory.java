/*
 * Provides AndroidSystemProperties built over SelinuxPermissions.INSTANCE, creating a new
 * AndroidSystemProperties on each get() call. It matches the optimistic factory except for the
 * permissions object it passes in. create() returns one shared factory that holds no state.
 */
package sos.cc.injection;

import dagger.internal.Factory;

import sos.extra.sysprops.android.AndroidSystemProperties;
import sos.extra.sysprops.android.SelinuxPermissions;

public final class SystemPropertiesModule_Companion_DefaultAndroidSystemPropertiesFactory implements Factory<AndroidSystemProperties> {
  public static SystemPropertiesModule_Companion_DefaultAndroidSystemPropertiesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public AndroidSystemProperties get() {
    return new AndroidSystemProperties(SelinuxPermissions.INSTANCE);
  }

  public abstract static class InstanceHolder {
    public static final SystemPropertiesModule_Companion_DefaultAndroidSystemPropertiesFactory INSTANCE = new SystemPropertiesModule_Companion_DefaultAndroidSystemPropertiesFactory();
  }
}
