package sos.cc.app.setup

import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sos.cc.start.Host
import sos.cc.ui.provisioning.InteractiveSetupActivity

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.cc.ui.provisioning"]) // a class loader of its own: one process
class SetupAgendasTest {

	@Test
	fun setupActivityGetsTheSetupStepsInOrder() {
		val application = Host.startProcess(":setup") as HasAndroidInjector
		val activity = InteractiveSetupActivity()
		application.androidInjector().inject(activity)
		val names = activity.viewModelProvider.get().agendas.map { it::class.java.simpleName }
		assertEquals(
			listOf(
				"AgreeWithEulaAgenda", "EnsureDmPlatformAccessAgenda", "InstallBundledAppsAgenda", "EnableSelfAdbAgenda", "GrantPermissionsAgenda", "GrantPostNotificationPermissionAgenda",
				"AllowAppOpsAgenda", "EnableLocationAgenda",
				"EnableSosAccessibilityServiceAgenda", "IgnoreBatteryOptimizationsAgenda", "SetDeviceOwnerAgenda",
				"ProbeDeveloperOptionsAgenda", "LoadDeveloperOptionsAgenda", "MarkSafeMainProcessAgenda", "DemoModeAgenda", "MarkSetupCompleteAgenda",
			),
			names,
		)
	}
}
