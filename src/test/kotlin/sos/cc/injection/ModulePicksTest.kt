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
import sos.control.firmware.reset.FactoryReset
import sos.control.firmware.update.FirmwareUpdater
import sos.control.power.display.philips.powersave.PowerSaveManager
import sos.control.screen.resolution.NoopScreenResolutionWriter
import sos.control.screen.resolution.ScreenResolutionWriter
import sos.device.Device
import sos.device.info.firmware.AndroidFirmware
import sos.device.info.firmware.Firmware
import sos.extra.cmd.runner.Runner
import sos.info.battery.android.ChargingTimeTracker

/** The modules' picks by brand and API level: each gives the brand's (or the release's) part, else the default. */
@RunWith(RobolectricTestRunner::class)
class ModulePicksTest {

	private inline fun <reified T> fake(): T =
		Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

	@Test
	fun philipsSavesPowerOverSicp() {
		val sicp = fake<PowerSaveManager>()
		val factory = PowerModule_Companion_PowerSaveManagerFactory(Provider { fake<PowerSaveManager>() }, Provider { sicp })
		ShadowBuild.setBrand("Acme")
		assertSame(PowerSaveManager.Unsupported, factory.get())
		ShadowBuild.setBrand("Philips")
		assertSame(sicp, factory.get())
	}

	@Test
	fun firmwareIsTheBrandsOrAndroids() {
		val benq = fake<Firmware>()
		val philips = fake<Firmware>()
		val other = Provider<Firmware> { throw AssertionError("not this brand's firmware") }
		val factory = DeviceInfoModule_Companion_FirmwareFactory(Provider { benq }, other, other, Provider { philips }, { throw AssertionError() })
		ShadowBuild.setBrand("BenQ")
		assertSame(benq, factory.get())
		ShadowBuild.setBrand("Philips")
		assertSame(philips, factory.get())
		ShadowBuild.setBrand("Acme")
		assertSame(AndroidFirmware.AndroidFirmware, factory.get())
	}

	@Test
	fun onlyMbxWritesTheScreenResolution() {
		val mbx = fake<ScreenResolutionWriter>()
		ShadowBuild.setBrand("Acme")
		assertSame(NoopScreenResolutionWriter, ScreenModule_Companion_ScreenResolutionWriterFactory.createWriter { mbx })
		ShadowBuild.setBrand("MBX")
		assertSame(mbx, ScreenModule_Companion_ScreenResolutionWriterFactory.createWriter { mbx })
	}

	@Test
	fun chargingTimeIsTrackedPerRelease() {
		val kitkat = fake<ChargingTimeTracker>()
		val marshmallow = fake<ChargingTimeTracker>()
		val factory = InfoModule_Companion_ChargingTimeTrackerFactory(Provider { kitkat }, Provider { marshmallow })
		assertSame(marshmallow, factory.get())
		val sdk = Build.VERSION.SDK_INT
		ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1)
		try {
			assertSame(kitkat, factory.get())
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
		}
	}

	@Test
	fun xbhResetsOnlyOverItsMiddleware() {
		val tried = mutableListOf<String>()
		fun reset(name: String) = Provider<FactoryReset> { tried += name; throw IllegalStateException(name) }
		val factory = FirmwareModule_Companion_FactoryResetFactory(reset("policy"), reset("dm"), reset("xbh"), { tried += "root"; throw IllegalStateException() })
		runBlocking { factory.get().canWipeData() }
		assertEquals(listOf("policy", "dm", "root"), tried)
		onXbh {
			tried.clear()
			runBlocking { factory.get().canWipeData() }
			assertEquals(listOf("xbh"), tried)
		}
	}

	/** Device.isXbh is a lazy, read once a process: its cached value is set for [block] and put back. */
	private fun onXbh(block: () -> Unit) {
		val lazyXbh = ReflectionHelpers.getStaticField<Lazy<Boolean>>(Device::class.java, "isXbh\$delegate")
		val cached = ReflectionHelpers.getField<Any>(lazyXbh, "_value")
		ReflectionHelpers.setField(lazyXbh, "_value", true)
		try {
			block()
		} finally {
			ReflectionHelpers.setField(lazyXbh, "_value", cached)
		}
	}

	@Test
	fun philipsAndXbhFirmwareUpdatersJoinOnTheirDevices() {
		val asked = mutableListOf<String>()
		fun updater(name: String) = dagger.internal.Provider<FirmwareUpdater> {
			asked += name
			object : FirmwareUpdater by fake() { override suspend fun canUpdateFirmware() = false }
		}
		val factory = FirmwareModule_Companion_FirmwareUpdaterFactory(updater("owner"), updater("device"), updater("philips"), updater("xbh"))
		ShadowBuild.setBrand("Acme")
		runBlocking { factory.get().canUpdateFirmware() }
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
