package sos.cc.app.main

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.add
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication
import sos.cc.SosApplication2

/** J13-J27, J30, J31, J33 (J20 with its time zone): the device commands run from the main graph's command map with the graph's own objects. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainCommandGraphDeviceTest {

	private lateinit var application: SosApplication
	private lateinit var main: MainProcessComponentImpl

	/** The main process's Application, attached but not started: the graph alone, once per test. */
	@Before
	fun attach() {
		application = SosApplication2()
		// Its base context only: attaching would set up the process's crash handling once per test.
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", RuntimeEnvironment.getApplication().baseContext)
		main = MainProcessComponentImpl(application)
	}

	/** Sends [type] through the graph's map and returns the reply the command enqueues. */
	private fun send(type: String, args: JsonObjectBuilder.() -> Unit = {}): String = main.reply(type, args)

	@Test
	fun setDeviceVolumeSetsTheMusicStream() {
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
		val reply = send("Device.Package.InstallPackage") { put("directUrl", "http://localhost:9/a.apk"); put("packageName", "com.example") }
		assertEquals("Device.Package.InstallPackageFailed", reply)
	}

	@Test
	fun schedulePowerActionIsStoredAndCancelled() {
		val scheduled = send("Device.Power.SchedulePowerAction") { put("powerType", 4); put("time", "08:30"); putJsonArray("weekdays") { add(0) } }
		assertEquals("Device.Power.SchedulePowerActionSucceed", scheduled)
		assertEquals("Device.Power.CancelScheduledPowerActionSucceed", send("Device.Power.CancelScheduledPowerAction") { put("scheduledPowerActionUid", "u-1") })
	}

	@Test
	fun resizeDeviceLocksThePortraitRotation() {
		assertEquals("Device.Resolution.DeviceResizeSucceeded", send("Device.Resolution.ResizeDevice") { put("screenOrientation", "portrait") })
		assertEquals(0, Settings.System.getInt(application.contentResolver, Settings.System.ACCELEROMETER_ROTATION))
	}

	@Test
	fun deprovisionOfAnUnprovisionedDeviceFails() {
		assertEquals("Device.Deprovision.PerformDeviceDeprovisionFailed", send("Device.Deprovision.PerformDeviceDeprovision"))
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
}
