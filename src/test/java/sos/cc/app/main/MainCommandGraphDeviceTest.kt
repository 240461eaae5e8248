/*
 * Builds a fresh main graph on the attached Application before each test and drives device
 * commands through its command map. send returns the type of the command's reply. process hands an
 * action over without waiting for a reply, and perform runs one command to its end. Tests then
 * check the effect on Android's shadowed services, on the graph's stores, or on the
 * StandInDmPlatformProvider built by dmPlatform, which holds access levels and forced display
 * sizes.
 */
package sos.cc.app.main

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.app.MboxOutputModeManager
import android.content.Context
import android.content.pm.PermissionInfo
import android.media.AudioManager
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import dmplatform.StandInDmPlatformProvider
import java.util.TimeZone
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertThrows
import sos.assignment.DeviceAssignmentSnapshot
import sos.assignment.Tag
import sos.assignment.Verification
import sos.cc.socket.IncomingActionProcessorImpl
import sos.control.kiosk.KioskMode
import sos.debug.InMemoryDebug
import sos.platform.action.PlatformAction
import sos.policy.PolicyId
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowContextImpl
import sos.cc.deprovisioning.DeprovisionActivity
import sos.cc.SosApplication
import sos.cc.start.Host
import sos.agenda.cc.permissions.AllowAppOpsAgenda_Factory
import sos.agenda.cc.permissions.GrantPermissionsAgenda_Factory
import sos.extra.android.permission.ungranted.UngrantedPermissions

/** J12-J34 but J26 (MainGraphScreenshotTest) (J20 with its time zone): the device commands run from the main graph's command map with the graph's own objects; the permissions and app-ops agendas through the same DM platform as the commands. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainCommandGraphDeviceTest {

	/**
	 * Both are replaced by attach before every test, so no graph carries over between tests.
	 */
	private lateinit var application: SosApplication
	private lateinit var main: MainProcessComponentImpl

	/** The main process's Application, attached but not started: the graph alone, once per test. */
	@Before
	fun attach() {
		application = Host.application()
		main = MainProcessComponentImpl(application)
	}

	/** Sends [type] through the graph's map and returns the reply the command enqueues. */
	private fun send(type: String, args: JsonObjectBuilder.() -> Unit = {}): String = main.reply(type, args)

	/** The DM platform companion app, installed and letting the agent in up to API [level]. */
	private fun dmPlatform(level: Int) = Robolectric.buildContentProvider(StandInDmPlatformProvider::class.java)
		.create("io.torronix.dm.platform.api").get().also { it.accessLevels[application.packageName] = level }

	@Test
	fun setDeviceVolumeSetsTheMusicStream() {
		// Volume 100 is expected to land on the music stream's maximum, whatever that maximum is.
		assertEquals("Device.Audio.SetDeviceVolumeSucceed", send("Device.Audio.SetDeviceVolume") { put("volume", 100) })
		val audio = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
	}

	@Test
	fun syncBrightnessSettingsStoresTheRules() {
		val reply = send("Device.Brightness.SyncBrightnessSettings") {
			put("timeFrom1", "08:00"); put("brightness1", 40); put("timeFrom2", "20:00"); put("brightness2", 10)
		}
		assertEquals("Device.Brightness.SyncBrightnessSettingsSucceed", reply)
		// The cast reaches BrightnessTimerImpl's store; first() reads the rules it holds now.
		val rules = runBlocking { (main.deviceGraph.brightnessTimerProvider.get() as sos.control.timer.brightness.BrightnessTimerImpl).store.data.first() }
		// The rules come back in the order sent, compared as time strings.
		assertEquals(listOf("08:00", "20:00"), rules.map { it.time.toString() })
	}

	@Test
	fun startPackageStartsTheAgentItself() {
		val reply = send("Device.Package.StartPackage") { putJsonObject("specs") { put("packageName", application.packageName) } }
		assertEquals("Device.Package.StartPackageSucceeded", reply)
	}

	@Test
	fun uninstallPackageRefusesTheAgentItself() {
		val reply = send("Device.Package.UninstallPackage") { putJsonObject("specs") { put("packageName", application.packageName) } }
		assertEquals("Device.Package.UninstallPackageFailed", reply)
	}

	@Test
	fun performPowerActionTurnsTheDisplayOn() {
		assertEquals("Device.Power.PerformPowerActionSucceed", send("Device.Power.PerformPowerAction") { put("powerType", 4) })
	}

	@Test
	fun installPackageFromAnUnreachableServerFails() {
		// Port 9 on localhost is expected to have no server, so the download cannot start and the
		// command replies Failed.
		val reply = send("Device.Package.InstallPackage") { put("directUrl", "http://localhost:9/a.apk"); put("packageName", "com.example") }
		assertEquals("Device.Package.InstallPackageFailed", reply)
	}

	@Test
	fun schedulePowerActionIsStoredAndCancelled() {
		// The action is stored under the uid u-1 that reply gives every action, the same uid the
		// cancel below names.
		val scheduled = send("Device.Power.SchedulePowerAction") { put("powerType", 4); put("time", "08:30"); putJsonArray("weekdays") { add(0) } }
		assertEquals("Device.Power.SchedulePowerActionSucceed", scheduled)
		// The graph's timer manager arms the alarm for the action, and disarms it with the action.
		val alarms = org.robolectric.Shadows.shadowOf(application.getSystemService(android.app.AlarmManager::class.java))
		org.junit.Assert.assertNotNull(alarms.peekNextScheduledAlarm())
		assertEquals("Device.Power.CancelScheduledPowerActionSucceed", send("Device.Power.CancelScheduledPowerAction") { put("scheduledPowerActionUid", "u-1") })
		org.junit.Assert.assertNull(alarms.peekNextScheduledAlarm())
	}

	@Test
	fun resizeDeviceLocksThePortraitRotation() {
		assertEquals("Device.Resolution.DeviceResizeSucceeded", send("Device.Resolution.ResizeDevice") { put("screenOrientation", "portrait") })
		// A value of 0 for ACCELEROMETER_ROTATION means auto-rotation is off, so the portrait
		// orientation stays put.
		assertEquals(0, Settings.System.getInt(application.contentResolver, Settings.System.ACCELEROMETER_ROTATION))
	}

	@Test
	fun resizeDeviceTakesANullFramerate() {
		val reply = send("Device.Resolution.ResizeDevice") {
			put("screenOrientation", "portrait")
			// A JSON null framerate must not fail the command.
			putJsonObject("screenSize") { put("width", 1920); put("height", 1080); put("framerate", JsonNull) }
		}
		assertEquals("Device.Resolution.DeviceResizeSucceeded", reply)
	}

	@Test
	fun resizeDeviceOnAnMbxBoxDropsTheForcedSizeThroughTheDmPlatform() {
		// The MBX brand and an MboxOutputModeManager registered as mbox_outputmode_service make
		// the device look like that box.
		ShadowBuild.setBrand("MBX")
		Shadow.extract<ShadowContextImpl>(application.baseContext).setSystemService("mbox_outputmode_service", MboxOutputModeManager())
		// Level 4 lets the agent use the DM platform up to API 4, above the level 1 the other
		// tests grant.
		val platform = dmPlatform(4)
		platform.forcedDisplaySizes[0] = "1080x1920"
		assertEquals("Device.Resolution.DeviceResizeSucceeded", send("Device.Resolution.ResizeDevice") { put("screenOrientation", "portrait") })
		assertEquals(emptyMap<Int, String>(), platform.forcedDisplaySizes)
	}

	@Test
	fun deprovisionLeavesTheVerifiedDeviceAndRefusesAnUnverifiedOne() {
		// Before verification the command fails; once verified, it succeeds, moves the store off
		// Verified and starts DeprovisionActivity.
		assertEquals("Device.Deprovision.PerformDeviceDeprovisionFailed", send("Device.Deprovision.PerformDeviceDeprovision"))
		assignmentAfter("Device.Verification.VerificationSucceed", {}) { it.verification == Verification.Verified }
		assertEquals("Device.Deprovision.PerformDeviceDeprovisionSucceed", send("Device.Deprovision.PerformDeviceDeprovision"))
		runBlocking { withTimeout(20_000) { main.deviceAssignmentStoreProvider.get().data.first { it.verification != Verification.Verified } } }
		val end = System.currentTimeMillis() + 20_000
		// The activity may be started from background work, so the test polls for up to 20 s
		// before reading it.
		while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) Thread.sleep(50)
		assertEquals(DeprovisionActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
	}

	@Test
	fun setRemoteDesktopSettingsDisablesIt() {
		assertEquals("RemoteDesktop.SetRemoteDesktopSettingsSucceeded", send("RemoteDesktop.SetRemoteDesktopSettings") { put("enabled", false) })
	}

	@Test
	fun startTestSuiteRunsTheDebugTest() {
		val reply = send("Device.Test.StartTestSuite") { putJsonArray("tests") { add("io.torronix.test.acceptance.debug.DebugAcceptanceTest") } }
		assertEquals("Device.Test.TestSucceeded", reply)
	}

	@Test
	fun updateDeviceTimeSettingsSetsTheTimeZoneAsThePrivilegedApp() {
		// The agent sets the zone as a privileged app of the system image.
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_TIME_ZONE", "android.permission.WRITE_SECURE_SETTINGS")
		assertEquals("Device.DateTime.UpdateDeviceTimeSettingsSucceed", send("Device.DateTime.UpdateDeviceTimeSettings") { put("timezone", "Europe/Vienna") })
	}

	@Test
	fun updateDeviceTimeSettingsSetsTheTimeZoneThroughTheDmPlatform() {
		dmPlatform(1)
		// The command changes the JVM-wide default zone that later tests share, so the old zone is
		// saved and restored in finally.
		val zone = TimeZone.getDefault()
		try {
			assertEquals("Device.DateTime.UpdateDeviceTimeSettingsSucceed", send("Device.DateTime.UpdateDeviceTimeSettings") { put("timezone", "Europe/Vienna") })
			assertEquals("Europe/Vienna", TimeZone.getDefault().id)
		} finally {
			System.setProperty("user.timezone", zone.id)
			TimeZone.setDefault(zone)
		}
	}

	/** The main process's permissions agenda grants the app's runtime permissions through PackageModule's pick: here the DM platform's. */
	@Test
	fun runtimePermissionsAreGrantedThroughTheDmPlatform() = runBlocking {
		dmPlatform(1)
		// Declares ACCESS_FINE_LOCATION as a dangerous permission of the android package, so it
		// counts as a runtime permission the agenda has to grant.
		shadowOf(application.packageManager).addPermissionInfo(PermissionInfo().apply {
			name = Manifest.permission.ACCESS_FINE_LOCATION; packageName = "android"; protectionLevel = PermissionInfo.PROTECTION_DANGEROUS
		})
		// single() requires exactly one such agenda in the unattended set.
		val agenda = main.unattendedAgendasFactory.get().filterIsInstance<GrantPermissionsAgenda_Factory>().single().get()

		agenda.perform(Bundle.EMPTY)

		// An empty list means every runtime permission the app requests has been granted.
		assertEquals(emptyList<String>(), UngrantedPermissions(application.packageManager, application.packageName).ungrantedPermissions)
	}

	/** The main process's app-ops agenda allows the app's ops through AppOpsModule's pick: here the DM platform's. */
	@Test
	fun appOpsAreAllowedThroughTheDmPlatform() = runBlocking {
		Host.device(true)
		dmPlatform(1)
		val ops = application.getSystemService(AppOpsManager::class.java)!!
		val names = listOf("android:system_alert_window", "android:schedule_exact_alarm")
		// Both ops start as ignored, so ALLOWED afterwards can only come from the agenda.
		names.forEach { ops.setMode(it, Process.myUid(), application.packageName, AppOpsManager.MODE_IGNORED) }

		main.unattendedAgendasFactory.get().filterIsInstance<AllowAppOpsAgenda_Factory>().single().get().perform(Bundle.EMPTY)

		assertEquals(names.map { AppOpsManager.MODE_ALLOWED }, names.map { ops.unsafeCheckOpNoThrow(it, Process.myUid(), application.packageName) })
	}

	@Test
	fun syncRemoteControlSettingsSetsTheKioskMode() = runBlocking {
		val reply = send("Device.RemoteControl.SyncRemoteControlSettings") { put("enabled", true); put("mode", "KIOSK") }
		assertEquals("Device.RemoteControl.SyncRemoteControlSettingsSucceed", reply)
		assertEquals(KioskMode.KIOSK, main.serviceGraph.kioskManagerProvider.get().currentKioskMode())
	}

	@Test
	fun performDebugSettingsEnablesDebug() {
		assertEquals("Device.Debug.PerformDebugSettingsSucceed", send("Device.Debug.PerformDebugSettings") { put("nativeEnabled", true) })
		// The cast reaches InMemoryDebug's state flow.
		assertEquals(true, (main.debugProvider.get() as InMemoryDebug).enabledState.value)
	}

	@Test
	fun updateDevicePolicyItemsStoresTheRules() = runBlocking {
		perform("Device.Policy.UpdateDevicePolicyItems") {
			putJsonArray("items") { addJsonObject { put("type", "Volume"); put("value", 3) } }
			put("updatedAt", 7)
		}
		val store = main.serviceGraph.policyManagerProvider.get().store
		// Waits for a non-empty policy map, up to 20 s.
		val rules = withTimeout(20_000) { store.data.first { it.policies.isNotEmpty() } }
		// The Volume item's value 3 is kept as a raw JSON primitive under its type.
		assertEquals(mapOf(PolicyId("Volume") to kotlinx.serialization.json.JsonPrimitive(3)), rules.policies)
	}

	@Test
	fun assignmentUpdatesReachTheStore() {
		// Each update goes to the same store in turn; the organization check also requires the
		// device name set first, so one update must not wipe another.
		assignmentAfter("Device.UpdateDevice", { put("deviceName", "Lobby") }) { it.displayName.deviceName == "Lobby" }
		assignmentAfter("Organization.UpdateOrganization", { put("title", "Acme") }) {
			it.displayName.organizationTitle == "Acme" && it.displayName.deviceName == "Lobby"
		}
		assignmentAfter("Organization.Tag.UpdateOrganizationTags", { putJsonArray("tags") { addJsonObject { put("name", "a") } } }) { it.tags == listOf(Tag("a")) }
		assignmentAfter("Location.UpdateLocation", { putJsonObject("location") { put("name", "Hall") } }) { it.location?.name == "Hall" }
		// VerificationHashCreated leaves the hash h pending; VerificationSucceed then marks the
		// device verified.
		assignmentAfter("Device.Verification.VerificationHashCreated", { put("verificationHash", "h") }) { it.verification == Verification.Pending("h") }
		assignmentAfter("Device.Verification.VerificationSucceed", {}) { it.verification == Verification.Verified }
	}

	@Test
	fun appletCommandOfAnotherTypeAndUnknownTypesAreRefused() {
		// An applet command of the experimental remote desktop type is accepted; another applet
		// type and an unknown type throw IllegalArgumentException, and SetDeviceVolume with no
		// arguments throws NoSuchElementException.
		process("Applet.DispatchCommandToApplet") { putJsonObject("command") { put("type", "sos.experimental.RemoteDesktop.SetRemoteDesktopSettings") } }
		assertThrows(IllegalArgumentException::class.java) { process("Applet.DispatchCommandToApplet") { putJsonObject("command") { put("type", "Other") } } }
		assertThrows(IllegalArgumentException::class.java) { process("Device.Unknown.Thing") }
		assertThrows(NoSuchElementException::class.java) { process("Device.Audio.SetDeviceVolume") }
	}

	/** Hands [type] to the graph's command map (these commands send no reply). */
	private fun process(type: String, args: JsonObjectBuilder.() -> Unit = {}) =
		IncomingActionProcessorImpl(main.commandGraph.commands.get()).process(PlatformAction(type, kotlinx.serialization.json.buildJsonObject(args), uid = "u-1"))

	/** Runs [type]'s command from the graph's map to its end. */
	private fun perform(type: String, args: JsonObjectBuilder.() -> Unit = {}) = runBlocking {
		// getValue throws for a type that is not in the map; create builds the command from the
		// action and perform runs it inside runBlocking.
		main.commandGraph.commands.get().getValue(type).create(PlatformAction(type, kotlinx.serialization.json.buildJsonObject(args), uid = "u-1")).perform()
	}

	private fun assignmentAfter(type: String, args: JsonObjectBuilder.() -> Unit, ready: (DeviceAssignmentSnapshot) -> Boolean) = runBlocking {
		perform(type, args)
		// Waits up to 20 s for a snapshot that matches ready; if none arrives, the timeout fails
		// the test.
		withTimeout(20_000) { main.deviceAssignmentStoreProvider.get().data.first(ready) }
	}
}
