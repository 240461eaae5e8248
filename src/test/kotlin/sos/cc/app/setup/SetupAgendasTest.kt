/*
 * Checks the order of the setup screen's steps, and that the first one, the EULA step, opens
 * EulaActivity for a result. The test starts ":setup", marks WebView present, marks the device's
 * own setup and provisioning unfinished, and starts the SETUP intent through Host. It reads the
 * agenda list from the injected view model. It then idles the main looper until the screen
 * requests an activity for result, resolves that intent to an activity class, and checks the
 * message the screen shows.
 */
package sos.cc.app.setup

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextSwitcher
import android.widget.TextView
import io.torronix.cc.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.start.Host
import sos.cc.ui.legal.eula.EulaActivity
import sos.cc.ui.provisioning.InteractiveSetupActivity

/** J43: the setup screen, started from its intent in the :setup process (as LauncherActivity starts it), runs the setup graph's steps in order; the EULA step needs the user first. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.cc.ui.provisioning"]) // a class loader of its own: one process
class SetupAgendasTest {

	@Test
	fun setupScreenRunsTheSetupStepsInOrder() {
		val application = Host.startProcess(":setup")
		// The WebView feature is claimed before the screen starts, so nothing that checks for it
		// sees it missing.
		shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
		// the device's own setup wizard still runs: the screen's lock task waits for it
		Settings.Secure.putInt(application.contentResolver, "user_setup_complete", 0)
		Settings.Global.putInt(application.contentResolver, Settings.Global.DEVICE_PROVISIONED, 0)
		// as LauncherActivity starts it on a device without the app's data marker
		val setup = Intent("io.torronix.intent.action.SETUP").setPackage(application.packageName)
		val activity = Host.start(setup) as InteractiveSetupActivity
		activity.onWindowFocusChanged(true)
		// Steps are compared by class simple name, so renaming or reordering an agenda class
		// changes this expected list.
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

		val shadow = shadowOf(activity)
		// Up to 200 rounds of about 10 ms. peek leaves the request queued, so the read below still
		// gets it.
		for (i in 0 until 200) {
			shadowOf(Looper.getMainLooper()).idle()
			if (shadow.peekNextStartedActivityForResult() != null) break
			Thread.sleep(10)
		}
		val launched = shadow.nextStartedActivityForResult.intent
		// The started intent may be implicit, so it is resolved through the package manager to the
		// activity class that would handle it.
		assertEquals(EulaActivity::class.java.name, application.packageManager.resolveActivity(launched, 0)!!.activityInfo.name)
		// A TextSwitcher shows one of its child views at a time; currentView is the one on screen.
		val message = activity.findViewById<TextSwitcher>(android.R.id.message)!!.currentView as TextView
		assertEquals(activity.getString(R.string.agenda_message_checking_eula), message.text)
	}
}
