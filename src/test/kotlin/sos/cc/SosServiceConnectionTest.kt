package sos.cc

import androidx.datastore.core.DataStore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.assignment.DeviceAssignmentSnapshot
import sos.assignment.Verification
import sos.assignment.datastore.DataStoreDeviceAssignment_Factory
import sos.cc.socket.OutgoingActionBufferImpl
import sos.platform.action.PlatformAction

/** J35: once authenticated on the platform subscription, the service asks its start-up queries and pings. */
@RunWith(RobolectricTestRunner::class)
class SosServiceConnectionTest {

    private class Store<T>(initial: T) : DataStore<T> {
        override val data = MutableStateFlow(initial)
        override suspend fun updateData(transform: suspend (T) -> T) = transform(data.value).also { data.value = it }
    }

    private val buffer = OutgoingActionBufferImpl()
    private val store = Store(DeviceAssignmentSnapshot())
    private val service = SosService().also {
        it.outgoingActionBuffer = buffer
        it.dataStoreDeviceAssignment = DataStoreDeviceAssignment_Factory { store }.get()
    }
    private val platform = SosService.Connection.Authenticated("http://localhost/".toHttpUrl(), "platform")

    private fun sent(count: Int): List<String> = runBlocking {
        val types = mutableListOf<String>()
        val all = CompletableDeferred<Unit>()
        val subscription = buffer.subscribe { action: PlatformAction -> types += action.type; if (types.size == count) all.complete(Unit) }
        try { withTimeout(5_000) { all.await() } } finally { subscription.close() }
        types
    }

    @Test
    fun platformConnectionAsksStartUpQueriesAndRequestsVerification() {
        runBlocking { watchConnections(flowOf(platform), service) }
        assertEquals(
            listOf("Organization.Tag.GetOrganizationTags", "Location.GetLocation", "Device.Policy.GetDevicePolicyItems", "Device.Verification.CheckVerification"),
            sent(4),
        )
        assertEquals(Verification.Requested, runBlocking { store.data.first().verification })
    }

    @Test
    fun authenticatedConnectionPings() = runBlocking {
        val pinging = launch { ConnectionPinger(flowOf(platform), service).ping() }
        assertEquals(listOf("Web.Application.Ping"), sent(1))
        pinging.cancel()
    }
}
