package sos.control.power.poweronmode

import android.os.Looper
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sicp.display.StandInSicpDisplay
import sos.cc.start.Host
import sos.control.power.poweronmode.sony.SonyBraviaImportSettingsPowerOnModes
import sos.vendor.sony.bravia.importexport.SonyBraviaImport
import tpv.scalar.StandInScalarService

/** J3: the start-up checklist's last-power-state agenda sets the switch-on status over a BenQ display's SICP; on a Sony display the settings import asks for the mode given. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.control.power.poweronmode"]) // a class loader of its own: one process
class MainPowerOnModesTest {

	@Test
	fun benqStartupSetsTheSwitchOnStatus() {
		ShadowBuild.setBrand("BenQ")
		val host = RuntimeEnvironment.getApplication()
		Host.scalarService(StandInScalarService.Stub())
		// An earlier start's marker: setup was done, so the checklist doesn't wait for it.
		File(host.filesDir, "safeMainProcess").createNewFile()

		StandInSicpDisplay(StandInSicpDisplay.Protocol.BENQ, 4660).use { display ->
			Host.startProcess("")
			for (i in 0 until 150) {
				if (display.values.containsKey(SWITCH_ON_STATUS)) break
				Thread.sleep(100)
				shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
			}
			assertTrue(display.values.keys.toString(), display.values.containsKey(SWITCH_ON_STATUS))
		}
	}

	@Test
	fun sonyImportAsksForTheLastState() = runBlocking {
		var imported: JsonObject? = null
		val importer = object : SonyBraviaImport {
			override suspend fun isSupported() = true
			override suspend fun importSettings(settings: JsonObject): JsonObject = settings.also { imported = it }
		}
		SonyBraviaImportSettingsPowerOnModes(importer).setPowerOnMode(PowerOnMode.LAST_STATE)
		assertEquals("Standard", imported!!["settings"]!!.jsonObject["ac-power-on"]!!.jsonObject["value"]!!.jsonPrimitive.content)
	}

	private companion object {
		const val SWITCH_ON_STATUS = 0xab
	}
}
