/*
 * Builds the list of unattended startup agendas, in order, as providers rather than as agenda
 * instances, so no agenda is created while the list is built. Generated agenda factories go into
 * the list directly. Four agendas (device owner, device idle, clock and scalar service), plus
 * bundled apps, are wrapped in a lambda Provider instead. That lambda calls the factory only when
 * its own get() runs, then passes the result through the imported unattended() adapter. The API
 * level and the vendor flags on Device decide whether some agendas are included. Position in the
 * result follows the order of the add calls alone.
 */
package sos.cc.injection

import android.os.Build.BRAND
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.os.Build.VERSION_CODES.M
import android.os.Build.VERSION_CODES.P
import dagger.internal.Factory
import javax.inject.Provider
import sos.agenda.android.DisableAttentiveTimeoutAgenda_Factory
import sos.agenda.android.DisableScreensaverAgenda_Factory
import sos.agenda.cc.a11y.EnableSosAccessibilityServiceAgenda_Factory
import sos.agenda.cc.adb.EnableSelfAdbAgenda_Factory
import sos.agenda.cc.admin.SetDeviceOwnerAgenda_Factory
import sos.agenda.cc.clock.WaitForClockAgenda_Factory
import sos.agenda.cc.dm.EnsureDmPlatformAccessAgenda_Factory
import sos.agenda.cc.dm.InstallBundledAppsAgenda_Factory
import sos.agenda.cc.guard.WaitForSetupCompleteAgenda_Factory
import sos.agenda.cc.hiddenapibypass.EnableHiddenApiAgenda_Factory
import sos.agenda.cc.home.DisableHighPrioritySystemTvLauncherAgenda_Factory
import sos.agenda.cc.permissions.AllowAppOpsAgenda_Factory
import sos.agenda.cc.permissions.EnableLocationAgenda_Factory
import sos.agenda.cc.permissions.GrantPermissionsAgenda_Factory
import sos.agenda.cc.power.DisableDeviceIdleModeAgenda_Factory
import sos.agenda.cc.power.IgnoreBatteryOptimizationsAgenda_Factory
import sos.agenda.cc.webview.update.UpdateWebViewAgenda_Factory
import sos.agenda.unattended.UnattendedAgenda
import sos.agenda.vendor.elo.EloDisableIdleTimerAgenda_Factory
import sos.agenda.vendor.novastar.BindNovastarServicesAgenda_Factory
import sos.agenda.vendor.novastar.DisableNovastarWifiApAgenda_Factory
import sos.agenda.vendor.tpv.WaitForScalarServiceAgenda_Factory
import sos.agenda.vendor.vestel.VestelDisableOtaAgenda_Factory
import sos.cc.startup.ApplyPreferredOrientationAgenda_Factory
import sos.cc.startup.EnsureGoodEnoughTimeAgenda_Factory
import sos.cc.startup.SetDelegatingLauncherAgenda_Factory
import sos.cc.startup.SetupLastPowerStateAgenda_Factory
import sos.cc.startup.unattended
import sos.cc.startup.domain.KickstartTimersAgenda_Factory
import sos.device.Device

/**
 * The constructor parameter order does not match the agenda order, which only get() sets. For
 * example, ensureGoodEnoughTime is the first parameter but sits near the end of the list. Each
 * parameter is added at most once.
 */
public class StartupModule_Companion_UnattendedAgendasFactory(
  private val ensureGoodEnoughTime: EnsureGoodEnoughTimeAgenda_Factory,
  private val ensureDmPlatformAccess: EnsureDmPlatformAccessAgenda_Factory,
  private val installBundledApps: InstallBundledAppsAgenda_Factory,
  private val grantPermissions: GrantPermissionsAgenda_Factory,
  private val enableLocation: EnableLocationAgenda_Factory,
  private val enableHiddenApi: EnableHiddenApiAgenda_Factory,
  private val vestelDisableOta: VestelDisableOtaAgenda_Factory,
  private val allowAppOps: AllowAppOpsAgenda_Factory,
  private val waitForClock: WaitForClockAgenda_Factory,
  private val waitForScalarService: WaitForScalarServiceAgenda_Factory,
  private val kickstartTimers: KickstartTimersAgenda_Factory,
  private val applyPreferredOrientation: ApplyPreferredOrientationAgenda_Factory,
  private val disableScreensaver: DisableScreensaverAgenda_Factory,
  private val enableSosAccessibilityService: EnableSosAccessibilityServiceAgenda_Factory,
  private val enableSelfAdb: EnableSelfAdbAgenda_Factory,
  private val setDelegatingLauncher: SetDelegatingLauncherAgenda_Factory,
  private val setupLastPowerState: SetupLastPowerStateAgenda_Factory,
  private val updateWebView: UpdateWebViewAgenda_Factory,
  private val waitForSetupComplete: WaitForSetupCompleteAgenda_Factory,
  private val setDeviceOwner: SetDeviceOwnerAgenda_Factory,
  private val eloDisableIdleTimer: EloDisableIdleTimerAgenda_Factory,
  private val ignoreBatteryOptimizations: IgnoreBatteryOptimizationsAgenda_Factory,
  private val disableAttentiveTimeout: DisableAttentiveTimeoutAgenda_Factory,
  private val disableDeviceIdleMode: DisableDeviceIdleModeAgenda_Factory,
  private val disableHighPrioritySystemTvLauncher: DisableHighPrioritySystemTvLauncherAgenda_Factory,
  private val bindNovastarServices: BindNovastarServicesAgenda_Factory,
  private val disableNovastarWifiAp: DisableNovastarWifiApAgenda_Factory
) : Factory<List<Provider<out UnattendedAgenda>>> {
  // Each call re-reads the SDK level and the vendor flags, then builds a fresh list. Nineteen
  // entries are added unconditionally. For example, an API 28 device with no vendor flag gets 23
  // entries (19 plus location, battery optimizations, device owner and WebView). An API 22 device
  // gets 21, because location and battery optimizations drop out.
  public override fun `get`(): List<Provider<out UnattendedAgenda>> {
    val builder = mutableListOf<Provider<out UnattendedAgenda>>()
    builder.add(this.ensureDmPlatformAccess)
    // The factory's get() is deferred until this wrapper is resolved. Each resolution creates and
    // adapts a new agenda rather than reusing one.
    builder.add(Provider { this.installBundledApps.get().unattended() })
    builder.add(this.enableSelfAdb)
    builder.add(this.grantPermissions)
    builder.add(this.allowAppOps)
    // P is API 28. Below it the location agenda is left out, and every later entry moves up one
    // position.
    if (VERSION.SDK_INT >= P) {
      builder.add(this.enableLocation)
    }
    builder.add(this.enableSosAccessibilityService)
    // M is API 23. Below that level, battery optimization exemption is not requested.
    if (VERSION.SDK_INT >= M) {
      builder.add(this.ignoreBatteryOptimizations)
    }
    builder.add(this.waitForSetupComplete)
    builder.add(this.enableHiddenApi)
    // LOLLIPOP is API 21. The same check guards the WebView update at the end of the list.
    if (VERSION.SDK_INT >= LOLLIPOP) {
      builder.add(Provider { this.setDeviceOwner.get().unattended() })
    }
    builder.add(this.setDelegatingLauncher)
    if (Device.isVestel) {
      builder.add(this.vestelDisableOta)
    }
    builder.add(this.disableScreensaver)
    // Elo is detected by either the Device flag or a BRAND equal to "Elo". The string comparison
    // is exact and case-sensitive.
    if (Device.isEloAndroid || BRAND == "Elo") {
      builder.add(this.eloDisableIdleTimer)
    }
    builder.add(this.disableAttentiveTimeout)
    builder.add(Provider { this.disableDeviceIdleMode.get().unattended() })
    // The two Novastar agendas are always added together and stay adjacent, with service binding
    // placed before Wi-Fi AP disabling.
    if (Device.isNovastar) {
      builder.add(this.bindNovastarServices)
      builder.add(this.disableNovastarWifiAp)
    }
    builder.add(this.ensureGoodEnoughTime)
    // The clock wait is a silent setup step; it runs here as an unattended agenda.
    builder.add(Provider { this.waitForClock.get().unattended() })
    builder.add(Provider { this.waitForScalarService.get().unattended() })
    builder.add(this.disableHighPrioritySystemTvLauncher)
    builder.add(this.applyPreferredOrientation)
    builder.add(this.kickstartTimers)
    builder.add(this.setupLastPowerState)
    if (VERSION.SDK_INT >= LOLLIPOP) {
      builder.add(this.updateWebView)
    }
    // toList() returns a read-only copy, so callers cannot change the builder list that get()
    // filled.
    return builder.toList()
  }

}
