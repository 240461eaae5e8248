/*
 * Supplies SetRemoteDesktopSettingsFilter for injection by returning a new
 * DefaultSetRemoteDesktopSettingsFilter from each get() call. The factory itself holds no state,
 * so create() hands out one shared instance, which the JVM builds when InstanceHolder is first
 * loaded.
 */
package sos.cc.injection;

import dagger.internal.Factory;

import sos.cc.action.device.remotedesktop.DefaultSetRemoteDesktopSettingsFilter;
import sos.cc.action.device.remotedesktop.SetRemoteDesktopSettingsFilter;

public final class RemoteDesktopModule_Companion_SetRemoteDesktopSettingsFilterFactory implements Factory<SetRemoteDesktopSettingsFilter> {
  public static RemoteDesktopModule_Companion_SetRemoteDesktopSettingsFilterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public SetRemoteDesktopSettingsFilter get() {
    return new DefaultSetRemoteDesktopSettingsFilter();
  }

  public abstract static class InstanceHolder {
    public static final RemoteDesktopModule_Companion_SetRemoteDesktopSettingsFilterFactory INSTANCE = new RemoteDesktopModule_Companion_SetRemoteDesktopSettingsFilterFactory();
  }
}
