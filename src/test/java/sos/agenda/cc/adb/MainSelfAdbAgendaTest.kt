package sos.agenda.cc.adb

import adbd.StandInAdbd
import android.app.Application
import android.os.Bundle
import android.provider.Settings
import java.security.Security
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.service.CloudControlServiceAdbShellTest.AdbdControlSocket
import sos.cc.service.CloudControlServiceAdbShellTest.KeyStoreStandIn

/**
 * J75 from the main process's start: the start-up list's self-ADB step switches on the service
 * graph's self-ADB, over which the main graph's runner then runs commands (no root here).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [AdbdControlSocket::class]) // the agent's own Application is attached below, never started
class MainSelfAdbAgendaTest {
	private val adbd = StandInAdbd(0)

	@After
	fun tearDown() {
		adbd.close()
		Security.removeProvider(KeyStoreStandIn.NAME)
	}

	@Test
	fun startupSelfAdbStepConnectsTheRunnersSelfAdb() = runBlocking {
		Security.addProvider(KeyStoreStandIn())
		adbd.authorizedKeys += KeyStoreStandIn.keyPair.public
		val host = RuntimeEnvironment.getApplication()
		Settings.Global.putString(host.contentResolver, Settings.Global.ADB_ENABLED, "1")
		ShadowSystemProperties.override("service.adb.tcp.port", "${adbd.port()}")
		val application = SosApplication2()
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", host.baseContext)
		val main = MainProcessComponentImpl(application)
		val agenda = main.unattendedAgendasFactory.get().filterIsInstance<EnableSelfAdbAgenda_Factory>().single().get()

		assertTrue(agenda.isEligible(Bundle.EMPTY) && agenda.perform(Bundle.EMPTY))
		assertEquals("over adb\n", main.deviceGraph.runnerProvider.get().execute("echo over adb").inputStream.reader().readText())
		main.serviceGraph.selfAdbStreamFactoryManager.get().factoryManager.enabled.value = false
	}
}
