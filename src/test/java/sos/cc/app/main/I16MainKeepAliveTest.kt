package sos.cc.app.main

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Looper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.start.Host

/** J62 KEEP_ALIVE: a main process that the setup wizard marked safe binds the setup process's keep-alive service. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.extra.keepalive"]) // a class loader of its own: one process
class I16MainKeepAliveTest {

	@Test
	fun markedMainProcessBindsTheSetupKeepAlive() {
		val host = RuntimeEnvironment.getApplication()
		File(host.filesDir, "safeMainProcess").createNewFile() // MarkSafeMainProcessAgenda's mark
		val keepAlive = ComponentName(host, "sos.cc.app.setup.SetupKeepAliveService")
		shadowOf(host).setComponentNameAndServiceForBindService(keepAlive, Binder())
		val app = Host.startProcess("")

		var bound: Intent? = null
		for (i in 0 until 250) {
			shadowOf(Looper.getMainLooper()).idle()
			generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component == keepAlive }?.let { bound = it }
			if (bound != null) break
			Thread.sleep(20)
		}
		assertEquals("io.torronix.intent.action.KEEP_ALIVE", bound?.action)
	}
}
