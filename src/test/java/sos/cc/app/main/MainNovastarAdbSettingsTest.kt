/*
 * Builds a fresh main component for each lookup and reads which AdbSettings implementation the
 * service graph's ADB manager carries. It reads it first for a generic manufacturer, then again
 * after only the manufacturer changes.
 */
package sos.cc.app.main

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sos.cc.start.Host

/** A module's brand pick, as the main graph builds it: the NovaStar ADB settings (WhitelabelAdbModule). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainNovastarAdbSettingsTest {

	/**
	 * A new component per call means the second lookup sees the manufacturer set just before it.
	 */
	private fun graph(): MainProcessComponentImpl {
		val application = Host.application()
		return MainProcessComponentImpl(application)
	}

	@Before
	fun generic() {
		// Brand and manufacturer are both set, so the default case does not rest on Robolectric's
		// own values.
		ShadowBuild.setBrand("Acme")
		ShadowBuild.setManufacturer("Acme")
	}

	@Test
	fun novastarKeepsAdbInItsOwnSettings() {
		assertEquals("DefaultAdbSettings", graph().serviceGraph.adbManagerProvider.get().adbSettings.javaClass.simpleName)
		ShadowBuild.setManufacturer("NovaStar")
		assertEquals("NovastarAdbSettings", graph().serviceGraph.adbManagerProvider.get().adbSettings.javaClass.simpleName)
	}
}
