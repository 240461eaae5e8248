/*
 * Builds a new TroubleshootingViewModel on each get call by resolving eleven dependencies from its
 * stored providers and passing them to the constructor in a fixed order. Four are held as concrete
 * factory types and the remote control commands as a MapFactory; the other six are raw Providers
 * whose values are cast. Nothing is cached here, so each call asks every provider again, and any
 * sharing of instances comes from the providers themselves.
 */
package sos.cc.ui.troubleshooting;

import dagger.internal.Factory;
import dagger.internal.MapFactory;

import java.util.Map;

import javax.inject.Provider;

import sos.control.ethernet.restart.EthernetRestarter;
import sos.control.power.ApplicationRestarter;
import sos.control.power.DeviceRebooter;
import sos.extra.launcher.privileged.PrivilegedLauncherManager;
import sos.extra.launcher.privileged.PrivilegedLauncherManager_Factory;
import sos.extra.launcher.privileged.PrivilegedLauncherSettings;
import sos.extra.launcher.privileged.PrivilegedLauncherSettings_Factory;
import sos.extra.update.local.LocalUpdateManager;
import sos.extra.update.online.OnlineUpdateManager;
import sos.policy.manager.PolicyManager;

public final class TroubleshootingViewModel_Factory
    implements Factory<TroubleshootingViewModel> {
  public final Provider applicationRestarterProvider;

  public final DefaultSocketHandlerProxy_Factory defaultSocketHandlerProxyProvider;

  public final Provider deviceRebooterProvider;

  public final PrivilegedLauncherManager_Factory privilegedLauncherManagerProvider;

  public final AppReinstaller_Factory reinstallerProvider;

  public final PrivilegedLauncherSettings_Factory privilegedLauncherSettingsProvider;

  /**
   * Supplies the remote control command map, whose entries are whatever the MapFactory was built
   * with.
   */
  public final MapFactory remoteControlCommandsProvider;

  public final Provider ethernetRestarterProvider;

  public final Provider localUpdateManagerProvider;

  public final Provider onlineUpdateManagerProvider;

  public final Provider policyManagerProvider;

  /**
   * The parameter order differs from the field order, and several adjacent parameters share the
   * raw Provider type, so swapping two of them still compiles and fails only as a
   * ClassCastException in get, unless the swapped values happen to share a type.
   */
  public TroubleshootingViewModel_Factory(
      DefaultSocketHandlerProxy_Factory defaultSocketHandlerProxyProvider,
      Provider applicationRestarterProvider,
      Provider deviceRebooterProvider,
      Provider localUpdateManagerProvider, Provider onlineUpdateManagerProvider,
      Provider ethernetRestarterProvider, Provider policyManagerProvider,
      AppReinstaller_Factory reinstallerProvider, MapFactory remoteControlCommandsProvider,
      PrivilegedLauncherSettings_Factory privilegedLauncherSettingsProvider,
      PrivilegedLauncherManager_Factory privilegedLauncherManagerProvider) {
    this.defaultSocketHandlerProxyProvider = defaultSocketHandlerProxyProvider;
    this.applicationRestarterProvider = applicationRestarterProvider;
    this.deviceRebooterProvider = deviceRebooterProvider;
    this.localUpdateManagerProvider = localUpdateManagerProvider;
    this.onlineUpdateManagerProvider = onlineUpdateManagerProvider;
    this.ethernetRestarterProvider = ethernetRestarterProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.reinstallerProvider = reinstallerProvider;
    this.remoteControlCommandsProvider = remoteControlCommandsProvider;
    this.privilegedLauncherSettingsProvider = privilegedLauncherSettingsProvider;
    this.privilegedLauncherManagerProvider = privilegedLauncherManagerProvider;
  }

  @Override
  public TroubleshootingViewModel get() {
    // The argument order must match the TroubleshootingViewModel constructor: socket proxy,
    // application restarter, rebooter, local and then online update managers, ethernet restarter,
    // policy manager, reinstaller, command map, launcher settings and launcher manager. The
    // command map is passed as a raw Map, so its key and value types are not checked here. Each
    // provider is asked once per call, in this order.
    return new TroubleshootingViewModel((SocketHandlerProxy) defaultSocketHandlerProxyProvider.get(),
        (ApplicationRestarter) applicationRestarterProvider.get(),
        (DeviceRebooter) deviceRebooterProvider.get(),
        (LocalUpdateManager) localUpdateManagerProvider.get(),
        (OnlineUpdateManager) onlineUpdateManagerProvider.get(),
        (EthernetRestarter) ethernetRestarterProvider.get(),
        (PolicyManager) policyManagerProvider.get(), (AppReinstaller) reinstallerProvider.get(),
        (Map) remoteControlCommandsProvider.get(),
        (PrivilegedLauncherSettings) privilegedLauncherSettingsProvider.get(),
        (PrivilegedLauncherManager) privilegedLauncherManagerProvider.get());
  }
}
