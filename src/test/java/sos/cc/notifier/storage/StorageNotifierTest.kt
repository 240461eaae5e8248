package sos.cc.notifier.storage

import android.app.Application
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.action.device.storage.NotifyStorageStatus_Factory
import sos.cc.action.device.storage.NotifyStorageStatus_Factory_Impl
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.socket.OutgoingActionBufferImpl
import sos.platform.action.PlatformAction

/** J64: the storage notifier reports the volumes the main graph's storage info reads from Android. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class StorageNotifierTest {

	@Test
	fun volumesAreReported() = runBlocking {
		val application = SosApplication2()
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", RuntimeEnvironment.getApplication().baseContext)
		val buffer = OutgoingActionBufferImpl()
		val storage = MainProcessComponentImpl(application).serviceGraph.storageInfoProvider.get()
		val notifying = StorageNotifier(NotifyStorageStatus_Factory_Impl(NotifyStorageStatus_Factory { buffer }), storage).notify(this, emptyFlow<Unit>())
		val sent = CompletableDeferred<PlatformAction>()
		val subscription = buffer.subscribe { sent.complete(it) }
		val action = try { withTimeout(20_000) { sent.await() } } finally { subscription.close(); notifying.cancel() }
		assertEquals("Device.Storage.NotifyStorageStatus", action.type)
		// The device's own storage, as the volume manager names it.
		assertTrue(action.args.toString().contains("\"type\":\"internal0\""))
	}
}
