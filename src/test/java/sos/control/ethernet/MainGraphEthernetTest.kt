/*
 * Checks the Ethernet part of the main component's network graph: the manager reads the Ethernet
 * setting, and the connection-error listener restarts Ethernet only when it gets its address by
 * DHCP. A proxy manager records each call and answers fixed values. It is put into a fresh graph
 * in place of the real provider before the listener is taken. The test then waits on the recorded
 * calls for a restart.
 */
package sos.control.ethernet

import android.app.Application
import android.provider.Settings
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.util.ReflectionHelpers
import sos.cc.app.main.MainProcessComponentImpl
import sos.control.ethernet.ipconfig.IpAssignment
import sos.control.ethernet.manager.EthernetManager
import sos.platform.socket.handler.ConnectionError
import sos.cc.start.Host

/** J70: the main graph's Ethernet manager and its connection-error rule (restart a plugged-in DHCP Ethernet, never a static one). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainGraphEthernetTest {

	/**
	 * A fresh component on each call, so a field replaced in one graph does not carry over to the
	 * next.
	 */
	private fun graph(): MainProcessComponentImpl {
		val application = Host.application()
		return MainProcessComponentImpl(application)
	}

	@Test
	fun ethernetSwitchedOffInSettingsReadsDisabled() = runBlocking {
		// Ethernet is switched off in secure settings; the manager built from the graph must read
		// it as disabled.
		Settings.Secure.putInt(RuntimeEnvironment.getApplication().contentResolver, "ethernet_on", 0)
		assertFalse(graph().networkGraph.ethernetManagerProvider.get().isEnabled())
	}

	/** The graph's listener on a booted device whose Ethernet (here the adapter's stand-in) is plugged in and enabled: restarted with DHCP, left alone with a static address. */
	@Test
	fun connectionErrorRestartsPluggedInEthernetUnlessItsAddressIsStatic() {
		// The listener sees a booted device.
		ShadowSystemProperties.override("sys.boot_completed", "1")
		fun restartsWith(assignment: IpAssignment): Boolean {
			val calls = CopyOnWriteArrayList<String>()
			val ethernet = Proxy.newProxyInstance(EthernetManager::class.java.classLoader, arrayOf(EthernetManager::class.java)) { _, method, _ ->
				calls += method.name
				// getIpAssignment gives the tested assignment, restart does nothing and the
				// enabled flow emits true. Every other method answers true, which its yes/no
				// queries read as plugged in and enabled.
				when (method.name) {
					"getIpAssignment" -> assignment
					"restart" -> Unit
					"getEnabledFlow" -> flowOf(true)
					else -> true
				}
			} as EthernetManager
			val main = graph()
			// Replaced before the listener is taken from the graph, so the listener gets the
			// proxy.
			ReflectionHelpers.setField(main.networkGraph, "ethernetManagerProvider", dagger.internal.Provider { ethernet })
			main.networkGraph.connectionErrorListenerProvider.get().onConnectionError(ConnectionError(IOException("unreachable")))
			// The listener works on its own: a restart is awaited (for a static address, a while).
			val deadline = System.currentTimeMillis() + if (assignment == IpAssignment.Static.INSTANCE) 3_000 else 10_000
			while ("restart" !in calls && System.currentTimeMillis() < deadline) Thread.sleep(20)
			return "restart" in calls
		}
		// DHCP is tried first and must restart; static must not.
		assertEquals(listOf(true, false), listOf(restartsWith(IpAssignment.Dhcp.INSTANCE), restartsWith(IpAssignment.Static.INSTANCE)))
	}
}
