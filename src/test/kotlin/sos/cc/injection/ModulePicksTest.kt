/*
 * Checks the companion factories of several Dagger modules, each of which picks an implementation
 * from the brand, manufacturer, device or SDK level that Build reports. Those values are set
 * through ShadowBuild, the SDK through atSdk or direct reflection, and the cached device check
 * through onXbh. Candidates are proxies or recording providers, so each case can tell the pick by
 * identity, or tell which candidates were asked and in what order by a log. get is called again
 * after each change and follows the new value, so the choice is made per call.
 */
package sos.cc.injection

import android.os.Build
import java.lang.reflect.Proxy
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import sos.adb.manager.AdbSettings
import sos.cc.timer.AlarmTimerExecutionScheduler
import sos.control.firmware.reset.FactoryReset
import sos.control.firmware.update.FirmwareUpdater
import sos.control.power.display.philips.powersave.PowerSaveManager
import sos.control.screen.resolution.NoopScreenResolutionWriter
import sos.control.screen.resolution.ScreenResolutionWriter
import sos.control.time.TimeManager
import sos.control.time.auto.AutoTimeManager
import sos.control.time.autoaware.AutoAwareTimeManager
import sos.control.timer.TimerExecutionScheduler
import sos.device.Device
import sos.device.info.firmware.AndroidFirmware
import sos.device.info.firmware.BenqFirmwareType
import sos.device.info.firmware.Firmware
import sos.device.info.firmware.FirmwareType
import sos.extra.cmd.runner.Runner
import sos.id.wlanmac.WlanMacs
import sos.id.wlanmac.android.WifiInfoWlanMacs_Factory
import sos.id.wlanmac.deviceowner.DeviceOwnerWlanMacs_Factory
import sos.info.battery.android.ChargingTimeTracker
import sos.info.network.NetworkInfoProvider

/** The modules' picks by brand and API level: each gives the brand's (or the release's) part, else the default. */
@RunWith(RobolectricTestRunner::class)
class ModulePicksTest {

	/**
	 * A proxy whose every call answers null; it is used where only the object's identity is
	 * compared.
	 */
	private inline fun <reified T> fake(): T =
		Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

	@Test
	fun philipsSavesPowerOverSicp() {
		val sicp = fake<PowerSaveManager>()
		// An unmatched brand gets PowerSaveManager.Unsupported and neither provider's object; the
		// matching brand gets the second provider's object.
		val factory = PowerModule_Companion_PowerSaveManagerFactory(Provider { fake<PowerSaveManager>() }, Provider { sicp })
		ShadowBuild.setBrand("Acme")
		assertSame(PowerSaveManager.Unsupported, factory.get())
		ShadowBuild.setBrand("Philips")
		assertSame(sicp, factory.get())
	}

	@Test
	fun firmwareAndItsTypeAreTheBrandsOrAndroids() {
		val benq = fake<Firmware>()
		val philips = fake<Firmware>()
		val other = Provider<Firmware> { throw AssertionError("not this brand's firmware") }
		// Only the first and fourth providers should be asked, one for each of the two brands
		// below; the others fail the test if reached.
		val factory = DeviceInfoModule_Companion_FirmwareFactory(Provider { benq }, other, other, Provider { philips }, { throw AssertionError() })
		val type = DeviceInfoModule_Companion_FirmwareTypeFactory.create()
		ShadowBuild.setBrand("BenQ")
		assertSame(benq, factory.get())
		assertSame(BenqFirmwareType.BenqFirmwareType, type.get())
		ShadowBuild.setBrand("Philips")
		assertSame(philips, factory.get())
		// The firmware type is checked by its class's simple name.
		assertEquals("PhilipsTvFirmwareType", type.get().javaClass.simpleName)
		ShadowBuild.setBrand("Acme")
		// An unmatched brand falls back to AndroidFirmware and FirmwareType.BrandModel.
		assertSame(AndroidFirmware.AndroidFirmware, factory.get())
		assertSame(FirmwareType.BrandModel, type.get())
	}

	@Test
	fun onlyMbxWritesTheScreenResolution() {
		val mbx = fake<ScreenResolutionWriter>()
		ShadowBuild.setBrand("Acme")
		// Only the matching brand gets the lambda's writer; any other brand gets
		// NoopScreenResolutionWriter.
		assertSame(NoopScreenResolutionWriter, ScreenModule_Companion_ScreenResolutionWriterFactory.createWriter { mbx })
		ShadowBuild.setBrand("MBX")
		assertSame(mbx, ScreenModule_Companion_ScreenResolutionWriterFactory.createWriter { mbx })
	}

	@Test
	fun chargingTimeAndNetworkInfoArePerRelease() {
		val kitkat = fake<ChargingTimeTracker>()
		val marshmallow = fake<ChargingTimeTracker>()
		val factory = InfoModule_Companion_ChargingTimeTrackerFactory(Provider { kitkat }, Provider { marshmallow })
		val kitkatInfo = fake<NetworkInfoProvider>()
		val marshmallowInfo = fake<NetworkInfoProvider>()
		// This factory takes the newer release's provider first, the reverse of the charging-time
		// factory.
		val info = InfoModule_Companion_NetworkInfoProviderFactory(dagger.internal.Provider { marshmallowInfo }, Provider { kitkatInfo })
		assertSame(marshmallow, factory.get())
		assertSame(marshmallowInfo, info.get())
		// At API 22, both factories pick the older release's object; at the default SDK they pick
		// the newer one.
		atSdk(Build.VERSION_CODES.LOLLIPOP_MR1) {
			assertSame(kitkat, factory.get())
			assertSame(kitkatInfo, info.get())
		}
	}

	@Test
	fun novastarKeepsAdbInItsPlatformSettingsInSetup() {
		val platform = fake<AdbSettings>()
		val default = fake<AdbSettings>()
		val factory = AdbModule_Companion_PlatformAdbSettingsFactory(dagger.internal.Provider { platform }, Provider { default })
		ShadowBuild.setManufacturer("Acme")
		assertSame(default, factory.get())
		// The manufacturer, not the brand, selects the platform ADB settings.
		ShadowBuild.setManufacturer("NovaStar")
		assertSame(platform, factory.get())
	}

	@Test
	fun mobipintechDp600SchedulesTimersByAlarm() {
		val alarm = AlarmTimerExecutionScheduler(null, null)
		val default = fake<TimerExecutionScheduler>()
		val factory = TimerModule_Companion_TimerExecutionSchedulerFactory(dagger.internal.Provider { alarm }, Provider { default })
		ShadowBuild.setManufacturer("Mobipintech")
		assertSame(default, factory.get())
		// The manufacturer alone keeps the default; only with the matching device as well does the
		// alarm scheduler get picked.
		ShadowBuild.setDevice("dp600")
		assertSame(alarm, factory.get())
	}

	@Test
	fun wlanMacSourcesFollowTheRelease() {
		// Generated Dagger factories are providers themselves, so they can be found in the result
		// by identity.
		val owner = DeviceOwnerWlanMacs_Factory(null, null, null)
		val wifiInfo = WifiInfoWlanMacs_Factory(null, null, null)
		val netIf = Provider<WlanMacs> { fake() }
		val service = Provider<WlanMacs> { fake() }
		val shell = Provider<WlanMacs> { fake() }
		val factory = WlanMacsModule_Companion_BaseWlanMacsFactory(netIf, wifiInfo, owner, service, shell)
		// Reads the private delegates list of the built WlanMacs to see which sources were chained
		// and in what order.
		fun sources() = ReflectionHelpers.getField<List<Any>>(factory.get(), "delegates")
		// The list follows the module's priority, not argument order: all five at the default SDK,
		// without the service source at P, and at M also without the device-owner source.
		assertEquals(listOf(owner, wifiInfo, netIf, shell, service), sources())
		assertEquals(listOf(owner, wifiInfo, netIf, shell), atSdk(Build.VERSION_CODES.P) { sources() })
		assertEquals(listOf(wifiInfo, netIf, shell), atSdk(Build.VERSION_CODES.M) { sources() })
	}

	@Test
	fun timeIsSetByTheOwnerFromPieByPhilipsOnItsDisplaysAndAutoTimeStaysOffUnlessVolatile() {
		val asked = mutableListOf<String>()
		fun auto(name: String) = object : AutoTimeManager by fake() {
			// Answers false after logging, so the combined manager asks each candidate in turn and
			// the log shows the whole order.
			override suspend fun canSetAutoTimeEnabled(): Boolean { asked += name; return false }
		}
		val autoTime = TimeManagementModule_Companion_AutoTimeManagerFactory(
			dagger.internal.Provider<AutoTimeManager> { auto("policy") }, Provider { auto("android") }, Provider { auto("philips") },
		)
		ShadowBuild.setBrand("Acme")
		runBlocking { autoTime.get().canSetAutoTimeEnabled() }
		// An unmatched brand asks the Android manager, then the policy one. The matching brand at
		// API 27 asks its own brand's manager after the Android one.
		assertEquals(listOf("android", "policy"), asked)
		asked.clear()
		ShadowBuild.setBrand("Philips")
		atSdk(Build.VERSION_CODES.O_MR1) { runBlocking { autoTime.get().canSetAutoTimeEnabled() } }
		assertEquals(listOf("android", "philips"), asked)

		val switched = mutableListOf<Boolean>()
		val autos = object : AutoTimeManager by fake() {
			override suspend fun isAutoTimeEnabled() = true
			override suspend fun setAutoTimeEnabled(enable: Boolean) { switched += enable }
		}
		val clock = object : TimeManager by fake() { override suspend fun setTime(time: Long) {} }
		val time = TimeManagementModule_Companion_TimeManagerFactory(
			dagger.internal.Provider { AutoAwareTimeManager.Factory(dagger.internal.Provider { autos }, Provider { clock }) },
		)
		// The auto-time manager reports enabled, so setting the time switches auto time off. For
		// an unmatched brand it is not switched back on.
		runBlocking { time.get().setTime(0L) }
		assertEquals(listOf(false), switched)
		switched.clear()
		ShadowBuild.setBrand("hisense")
		runBlocking { time.get().setTime(0L) }
		// For this second brand, auto time is switched off for the set and back on afterwards.
		assertEquals(listOf(false, true), switched)
	}

	@Test
	fun xbhResetsOnlyOverItsMiddleware() {
		val tried = mutableListOf<String>()
		// Each provider logs its name, then throws. Later candidates are still tried, so a
		// throwing source counts as unable to wipe.
		fun reset(name: String) = Provider<FactoryReset> { tried += name; throw IllegalStateException(name) }
		val factory = FirmwareModule_Companion_FactoryResetFactory(reset("policy"), reset("dm"), reset("xbh"), { tried += "root"; throw IllegalStateException() })
		runBlocking { factory.get().canWipeData() }
		// Outside the device check, the chain asks policy, dm, then root and skips xbh; with the
		// check forced true, only xbh is asked.
		assertEquals(listOf("policy", "dm", "root"), tried)
		onXbh {
			tried.clear()
			runBlocking { factory.get().canWipeData() }
			assertEquals(listOf("xbh"), tried)
		}
	}

	@Test
	fun philipsAndXbhFirmwareUpdatersJoinOnTheirDevices() {
		val asked = mutableListOf<String>()
		// Logs its name when provided and answers false, so the log lists every updater built into
		// the combined one.
		fun updater(name: String) = dagger.internal.Provider<FirmwareUpdater> {
			asked += name
			object : FirmwareUpdater by fake() { override suspend fun canUpdateFirmware() = false }
		}
		val factory = FirmwareModule_Companion_FirmwareUpdaterFactory(updater("owner"), updater("device"), updater("philips"), updater("xbh"))
		ShadowBuild.setBrand("Acme")
		runBlocking { factory.get().canUpdateFirmware() }
		// An unmatched brand uses only the owner and device updaters; with the matching brand on
		// an xbh device, all four join.
		assertEquals(listOf("owner", "device"), asked)
		ShadowBuild.setBrand("Philips")
		onXbh {
			asked.clear()
			runBlocking { factory.get().canUpdateFirmware() }
			assertEquals(listOf("owner", "device", "philips", "xbh"), asked)
		}
	}

	@Test
	fun adbRunsCommandsFromNougat() {
		val tried = mutableListOf<String>()
		fun runner(name: String) = dagger.internal.Provider<Runner> { tried += name; throw IllegalStateException(name) }
		// At the default SDK both root and adb are tried; at M only root is, so adb is used from
		// Nougat on.
		RunnerModule_Companion_RunnerFactory.runner(runner("root"), runner("adb")).isAvailable()
		assertEquals(listOf("root", "adb"), tried)
		val sdk = Build.VERSION.SDK_INT
		ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.M)
		try {
			tried.clear()
			RunnerModule_Companion_RunnerFactory.runner(runner("root"), runner("adb")).isAvailable()
			assertEquals(listOf("root"), tried)
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
		}
	}
}

/** Runs [block] with Build.VERSION.SDK_INT set to [sdk], restored after. */
internal fun <T> atSdk(sdk: Int, block: () -> T): T {
	// Restored in finally so that a failing assertion inside block cannot leave the changed SDK
	// level for later tests.
	val saved = Build.VERSION.SDK_INT
	ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
	try {
		return block()
	} finally {
		ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", saved)
	}
}

/** Device.isXbh is a lazy, read once a process: its cached value is set for [block] and put back. */
internal fun onXbh(block: () -> Unit) {
	// Kotlin keeps the lazy property in a static isXbh$delegate field, whose _value holds the
	// cached result.
	val lazyXbh = ReflectionHelpers.getStaticField<Lazy<Boolean>>(Device::class.java, "isXbh\$delegate")
	val cached = ReflectionHelpers.getField<Any>(lazyXbh, "_value")
	// Storing true in _value makes the lazy answer true without running its initializer.
	ReflectionHelpers.setField(lazyXbh, "_value", true)
	try {
		block()
	} finally {
		// Puts back whatever was cached before, including the not-yet-computed marker, so later
		// reads behave as they did before block.
		ReflectionHelpers.setField(lazyXbh, "_value", cached)
	}
}
