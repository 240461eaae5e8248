package sos.control.ethernet

import android.app.Application
import android.provider.Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl

/** J70: the main graph's Ethernet manager on a plain device reads Android's own "ethernet_on", not an always-enabled constant. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainGraphEthernetTest {

	@Test
	fun ethernetSwitchedOffInSettingsReadsDisabled() = runBlocking {
		val application = SosApplication2()
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", RuntimeEnvironment.getApplication().baseContext)
		Settings.Secure.putInt(application.contentResolver, "ethernet_on", 0)
		assertFalse(MainProcessComponentImpl(application).networkGraph.ethernetManagerProvider.get().isEnabled())
	}
}
