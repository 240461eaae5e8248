package sos.cc.injection

import android.os.Build
import io.torronix.android.app.init.setup.ProbeDeveloperOptionsAgenda_Factory
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import sos.agenda.cc.a11y.EnableSosAccessibilityServiceAgenda_Factory
import sos.agenda.cc.admin.SetDeviceOwnerAgenda_Factory
import sos.agenda.cc.guard.MarkSetupCompleteAgenda_Factory
import sos.agenda.cc.permissions.AllowAppOpsAgenda_Factory
import sos.agenda.cc.permissions.EnableLocationAgenda_Factory
import sos.agenda.cc.permissions.GrantPermissionsAgenda_Factory
import sos.agenda.cc.permissions.GrantPostNotificationPermissionAgenda_Factory
import sos.agenda.cc.power.IgnoreBatteryOptimizationsAgenda_Factory
import sos.agenda.interactive.InteractiveAgenda
import sos.cc.startup.AgreeWithEulaAgenda_Factory
import sos.cc.startup.MarkSafeMainProcessAgenda_Factory

public class StartupModule_Companion_InteractiveAgendasFactory(
  val grantPermissions: GrantPermissionsAgenda_Factory,
  val grantPostNotificationPermission: GrantPostNotificationPermissionAgenda_Factory,
  val enableLocation: EnableLocationAgenda_Factory,
  val enableA11y: EnableSosAccessibilityServiceAgenda_Factory,
  val markSetupComplete: MarkSetupCompleteAgenda_Factory,
  val agreeWithEula: AgreeWithEulaAgenda_Factory,
  val allowAppOps: AllowAppOpsAgenda_Factory,
  val setDeviceOwner: SetDeviceOwnerAgenda_Factory,
  val markSafeMainProcess: MarkSafeMainProcessAgenda_Factory,
  val probeDeveloperOptions: ProbeDeveloperOptionsAgenda_Factory,
  val ignoreBatteryOptimizations: IgnoreBatteryOptimizationsAgenda_Factory,
) : Factory<List<Provider<out InteractiveAgenda>>> {
  /**
   * Builds a new list on each call. Only the providers are added, so no agenda is created here.
   */
  override public fun `get`(): List<Provider<out InteractiveAgenda>> {
    // Entries keep insertion order, with the EULA agenda first and the setup-complete marker last.
    val list = buildList<Provider<out InteractiveAgenda>> {
      this@buildList.add(agreeWithEula)
      this@buildList.add(grantPermissions)
      // The post-notification permission exists only from API 33 (TIRAMISU), so this agenda is
      // skipped on older releases.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this@buildList.add(grantPostNotificationPermission)
      }
      this@buildList.add(allowAppOps)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        this@buildList.add(enableLocation)
      }
      this@buildList.add(enableA11y)
      // Battery-optimization exemptions arrived with API 23 (M), so older releases skip this
      // agenda.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        this@buildList.add(ignoreBatteryOptimizations)
      }
      // Device owner setup is added only on API 21 (LOLLIPOP) or newer.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        this@buildList.add(setDeviceOwner)
      }
      this@buildList.add(probeDeveloperOptions)
      this@buildList.add(markSafeMainProcess)
      this@buildList.add(markSetupComplete)
    }
    // buildList never returns null, so this check always passes.
    return Preconditions.checkNotNullFromProvides(list)
  }
}
