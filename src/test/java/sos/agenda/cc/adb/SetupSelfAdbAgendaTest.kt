/*
 * Builds the setup process's graph against a local adbd that already trusts the Keystore's public
 * key. It then checks that the graph's self-ADB step needs no user interaction and that its
 * connection manager is connected.
 */
package sos.agenda.cc.adb

import adbd.StandInAdbd
import dagger.android.HasAndroidInjector
import keystore.KeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sos.cc.start.AdbdControlSocket
import sos.cc.start.Host
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.extra.adb.manager.Connection

/**
 * J45: the setup process's self-ADB step, built on the setup graph's own self-ADB, connects to
 * this device's adbd (the stand-in) with the Keystore's key alone, so no prompt is needed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.agenda.cc.adb"], shadows = [AdbdControlSocket::class]) // a class loader of its own: one process
class SetupSelfAdbAgendaTest {
	private val adbd = StandInAdbd(0)

	@After
	fun tearDown() {
		adbd.close()
	}

	@Test
	fun selfAdbStepConnectsWithTheAuthorizedKeyWithoutAPrompt() = runBlocking {
		// The key is authorized before the process starts, so the connection needs no approval.
		adbd.authorizedKeys += KeyStoreStandIn.keyPair.public
		val app = Host.startProcess(":setup")
		Host.adb(true, adbd.port())
		val activity = InteractiveSetupActivity()
		(app as HasAndroidInjector).androidInjector().inject(activity)
		// single() fails the test when the list holds no EnableSelfAdbAgenda, or more than one.
		val agenda = activity.viewModelProvider.get().agendas.filterIsInstance<EnableSelfAdbAgenda>().single()

		assertFalse(agenda.shouldPerformInteractively())
		// Reads the agenda's private field "self" by reflection to reach its
		// SelfAdbStreamFactoryManager.
		val self = agenda.javaClass.getDeclaredField("self").apply { isAccessible = true }.get(agenda) as sos.extra.adb.manager.self.SelfAdbStreamFactoryManager
		assertTrue(self.peek() is Connection.Connected)
		// Turns the manager off before tearDown closes adbd.
		self.factoryManager.enabled.value = false
	}
}
