/*
 * Assembles the ordered list of setup agendas for the current device. The 18 constructor factories
 * serve as providers, and 12 of them are always added; six more depend on the SDK level or on the
 * vendor flags in Device. Only providers go into the list, so no agenda is instantiated here, and
 * the order of the add calls below fixes the order of the list.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Factory
import dagger.internal.Preconditions
import io.torronix.android.app.init.setup.LoadDeveloperOptionsAgenda_Factory
import io.torronix.android.app.init.setup.ProbeDeveloperOptionsAgenda_Factory
import javax.inject.Provider
import sos.agenda.cc.a11y.EnableSosAccessibilityServiceAgenda_Factory
import sos.agenda.cc.adb.EnableSelfAdbAgenda_Factory
import sos.agenda.cc.admin.SetDeviceOwnerAgenda_Factory
import sos.agenda.cc.dm.EnsureDmPlatformAccessAgenda_Factory
import sos.agenda.cc.dm.InstallBundledAppsAgenda_Factory
import sos.agenda.cc.guard.MarkSetupCompleteAgenda_Factory
import sos.agenda.cc.permissions.AllowAppOpsAgenda_Factory
import sos.agenda.cc.permissions.EnableLocationAgenda_Factory
import sos.agenda.cc.permissions.GrantPermissionsAgenda_Factory
import sos.agenda.cc.permissions.GrantPostNotificationPermissionAgenda_Factory
import sos.agenda.cc.power.IgnoreBatteryOptimizationsAgenda_Factory
import sos.agenda.interactive.InteractiveAgenda
import sos.agenda.vendor.philips.EnablePhilipsSicpAgenda_Factory
import sos.agenda.vendor.sharp.SharpMonitorControlSelectAgenda_Factory
import sos.cc.demo.DemoModeAgenda_Factory
import sos.cc.startup.AgreeWithEulaAgenda_Factory
import sos.cc.startup.MarkSafeMainProcessAgenda_Factory
import sos.device.Device

public class StartupModule_Companion_InteractiveAgendasFactory(
  val ensureDmPlatformAccess: EnsureDmPlatformAccessAgenda_Factory,
  val installBundledApps: InstallBundledAppsAgenda_Factory,
  val grantPermissions: GrantPermissionsAgenda_Factory,
  val enableLocation: EnableLocationAgenda_Factory,
  val grantPostNotificationPermission: GrantPostNotificationPermissionAgenda_Factory,
  val enableA11y: EnableSosAccessibilityServiceAgenda_Factory,
  val enableSelfAdb: EnableSelfAdbAgenda_Factory,
  val markSetupComplete: MarkSetupCompleteAgenda_Factory,
  val agreeWithEula: AgreeWithEulaAgenda_Factory,
  val demoMode: DemoModeAgenda_Factory,
  val allowAppOps: AllowAppOpsAgenda_Factory,
  val setDeviceOwner: SetDeviceOwnerAgenda_Factory,
  val markSafeMainProcess: MarkSafeMainProcessAgenda_Factory,
  val sharpMonitorControlSelect: SharpMonitorControlSelectAgenda_Factory,
  val enablePhilipsSicp: EnablePhilipsSicpAgenda_Factory,
  val probeDeveloperOptions: ProbeDeveloperOptionsAgenda_Factory,
  val loadDeveloperOptions: LoadDeveloperOptionsAgenda_Factory,
  val ignoreBatteryOptimizations: IgnoreBatteryOptimizationsAgenda_Factory,
) : Factory<List<Provider<out InteractiveAgenda>>> {
  override public fun `get`(): List<Provider<out InteractiveAgenda>> {
    // For example, API 28 on a device that is neither Sharp nor Philips gives 15 entries: the 12
    // fixed ones plus location, battery optimizations and device owner.
    val list = buildList<Provider<out InteractiveAgenda>> {
      // The EULA agenda is always first.
      this@buildList.add(agreeWithEula)
      this@buildList.add(ensureDmPlatformAccess)
      this@buildList.add(installBundledApps)
      this@buildList.add(enableSelfAdb)
      this@buildList.add(grantPermissions)
      // Added only from API 33 (TIRAMISU) on.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this@buildList.add(grantPostNotificationPermission)
      }
      this@buildList.add(allowAppOps)
      // Added only from API 28 (P) on.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        this@buildList.add(enableLocation)
      }
      this@buildList.add(enableA11y)
      // Added only from API 23 (M) on.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        this@buildList.add(ignoreBatteryOptimizations)
      }
      // Added only from API 21 (LOLLIPOP) on.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        this@buildList.add(setDeviceOwner)
      }
      // Needs both API 24 (N) and a Sharp device; for example, a Sharp display on API 33 gets 17
      // entries in total.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Device.isSharp) {
        this@buildList.add(sharpMonitorControlSelect)
      }
      // Depends on the vendor flag alone, with no SDK check.
      if (Device.isPhilips) {
        this@buildList.add(enablePhilipsSicp)
      }
      // Probing developer options is added before loading them.
      this@buildList.add(probeDeveloperOptions)
      this@buildList.add(loadDeveloperOptions)
      this@buildList.add(markSafeMainProcess)
      this@buildList.add(demoMode)
      // Marking setup complete is always the last entry.
      this@buildList.add(markSetupComplete)
    }
    // buildList never yields null, so this check passes the list through unchanged.
    return Preconditions.checkNotNullFromProvides(list)
  }
}
