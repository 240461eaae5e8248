/*
 * Looks up the PerformPowerAction factory in the command graph's map and creates an action for
 * each powerType code from 0 to 7. It compares the created classes' simple names with the expected
 * list.
 */
package sos.cc.app.main

import android.app.Application
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sos.platform.action.PlatformAction
import sos.cc.start.Host

/** J13's power types: the main graph's PerformPowerAction gives each wire code its action; bootloader, recovery and unknown codes are unsupported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainPowerActionTypesTest {

	@Test
	fun eachPowerTypeGivesItsAction() {
		val application = Host.application()
		val type = "Device.Power.PerformPowerAction"
		// getValue throws NoSuchElementException if the type is missing from the map.
		val factory = MainProcessComponentImpl(application).commandGraph.commands.get().getValue(type)
		val actions = (0..7).map { code -> factory.create(PlatformAction(type, buildJsonObject { put("powerType", code) }, uid = "u-1"))::class.java.simpleName }
		// The list is matched by position: code 0 gives Restart, 6 gives BackupRestart, and 2, 3
		// and 7 give UnsupportedPowerAction.
		assertEquals(listOf("Restart", "Reboot", "UnsupportedPowerAction", "UnsupportedPowerAction", "DisplayOn", "DisplayOff", "BackupRestart", "UnsupportedPowerAction"), actions)
	}
}
