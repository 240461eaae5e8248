/*
 * Builds the main graph over SosApplication2 and gets the service binder from
 * CloudControlServiceGraph's delegate factory. It polls HAS_ADB_SHELL, which must be 0 before the
 * self-ADB agenda runs and 1 once the agenda has connected to StandInAdbd. With the shell up, it
 * runs a command through the device graph's runner and then turns the self-ADB factory manager
 * off. tearDown closes adbd after each test.
 */
package sos.cc.service

import adbd.StandInAdbd
import android.app.Application
import android.os.Parcel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import keystore.KeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.runBlocking
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.start.AdbdControlSocket
import sos.cc.start.Host

/**
 * J75 in the main process: the start-up list's self-ADB step connects the main graph's self-ADB (its
 * ADB manager and the Keystore's key) to this device's adbd (the stand-in); the service binder's ADB
 * shell and the main graph's runner then run over it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [AdbdControlSocket::class]) // the agent's own Application is attached below, never started
class CloudControlServiceAdbShellTest {
	private val adbd = StandInAdbd(0)

	@After
	fun tearDown() {
		adbd.close()
	}

	@Test
	fun hasAdbShellOnceSelfAdbConnects() {
		Host.keystore()
		// adbd is told to accept the key pair's public half, the key the self-ADB connection is
		// expected to present.
		adbd.authorizedKeys += KeyStoreStandIn.keyPair.public
		val host = RuntimeEnvironment.getApplication()
		Host.adb(true, adbd.port())
		val application = SosApplication2()
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", host.baseContext)
		val main = MainProcessComponentImpl(application)
		val graph = CloudControlServiceGraph(main)
		val owner = object : LifecycleOwner {
			override val lifecycle = LifecycleRegistry(this)
		}
		// The lifecycle is never moved on; it only supplies a coroutine scope for the delegate the
		// binder comes from.
		val manager = graph.delegateFactory.create(owner.lifecycleScope).binder.asBinder()
		assertEquals(0, hasAdbShell(manager))

		// The start-up list's self-ADB step switches it on.
		val agenda = main.unattendedAgendasFactory.get().filterIsInstance<sos.agenda.cc.adb.EnableSelfAdbAgenda_Factory>().single().get()
		// && skips perform when the agenda is not eligible, so true means it was eligible and
		// perform succeeded.
		assertEquals(true, runBlocking { agenda.isEligible(android.os.Bundle.EMPTY) && agenda.perform(android.os.Bundle.EMPTY) })
		val deadline = System.currentTimeMillis() + 10_000
		// Polls every 20 ms for up to ten seconds, idling the main looper each time. If the
		// deadline passes first, the assertion after the loop fails.
		while (hasAdbShell(manager) == 0 && System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper()
			Thread.sleep(20)
		}
		assertEquals(1, hasAdbShell(manager))
		// The main graph's runner (no root shell here) runs commands over the same self-ADB: output, errors and exit status apart.
		val process = main.deviceGraph.runnerProvider.get().execute("echo over adb; echo oops >&2; exit 3")
		// Standard output and standard error arrive on separate streams, and exit status 3 comes
		// back through waitFor.
		assertEquals("over adb\n", process.inputStream.reader().readText())
		assertEquals("oops\n", process.errorStream.reader().readText())
		assertEquals(3, process.waitFor())
		// Turns self-ADB off at the end so its connection does not outlive the test. adbd itself
		// is closed afterwards in tearDown.
		main.serviceGraph.selfAdbStreamFactoryManager.get().factoryManager.enabled.value = false
	}

	/**
	 * The same transaction shape as call in BoundCloudControl, written out here: interface token,
	 * no arguments, and an int read from the reply.
	 */
	private fun hasAdbShell(manager: android.os.IBinder): Int {
		val data = Parcel.obtain()
		val reply = Parcel.obtain()
		data.writeInterfaceToken(ICloudControlManager.DESCRIPTOR)
		manager.transact(HAS_ADB_SHELL, data, reply, 0)
		reply.readException()
		return reply.readInt()
	}

	private companion object {
		const val HAS_ADB_SHELL = 49
	}
}
