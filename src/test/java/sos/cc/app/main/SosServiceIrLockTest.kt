/*
 * Builds the main graph on the attached Host application, sets the shadowed brand and opens a
 * StandInSicpDisplay with that brand's protocol. The service is built by Robolectric and injected
 * through SosServiceSubcomponentImpl, and its kiosk connector connects on IO. The graph is then
 * asked to turn the remote control off, and the test waits until the display has received the lock
 * value.
 */
package sos.cc.app.main

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sicp.display.StandInSicpDisplay
import sos.cc.SosService
import sos.cc.start.Host

/** J71 / J27: the service's kiosk connector locks the IR of the device's brand while the kiosk mode is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class SosServiceIrLockTest {

	private lateinit var main: MainProcessComponentImpl

	@Before
	fun attach() {
		val application = Host.application()
		main = MainProcessComponentImpl(application)
	}

	@Test
	fun remoteControlOffLocksThePanasonicRemote() = runBlocking {
		ShadowBuild.setBrand("Panasonic")
		// use closes the display when the block ends, even when it fails.
		StandInSicpDisplay(StandInSicpDisplay.Protocol.PANASONIC, 1024).use { display ->
			val service = Robolectric.buildService(SosService::class.java).get()
			SosServiceSubcomponentImpl(main).inject(service)
			// connect is launched, so the reply can be sent while it runs; finally cancels it.
			val connected = launch(Dispatchers.IO) { service.kioskConnector.connect() }
			try {
				assertEquals("Device.RemoteControl.SyncRemoteControlSettingsSucceed",
					main.reply("Device.RemoteControl.SyncRemoteControlSettings") { put("enabled", false) })
				// Checks every 50 ms; withTimeout throws after 20 seconds if the value never
				// arrives.
				withTimeout(20_000) { while ("OSP:RCM3" !in display.values) delay(50) }
			} finally {
				connected.cancel()
			}
		}
	}
}
