/*
 * Runs SocketHandler2 end to end against a PlatformServer. The handler reads the environment,
 * fetches the socket configuration, connects over WebSocket and authenticates as dev-1, and it
 * must reconnect after the server drops the link. The environment lives in a MutableStateFlow
 * behind an EnvironmentManager whose update writes the result back, so values the handler stores
 * can be checked afterwards. handler builds every collaborator anew, except the outgoing action
 * buffer, which is a field so a test can watch its subscribers. Tests wait on the handler's status
 * flow for a given authentication state.
 */
package sos.platform.socket.handler

import android.content.Context
import java.lang.reflect.Proxy
import java.net.ServerSocket
import java.nio.file.Files
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.minutes
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platformserver.PlatformServer
import sos.cc.socket.IncomingActionProcessorImpl
import sos.cc.socket.OutgoingActionBufferImpl
import sos.cc.socket.SocketAuthStorageImpl
import sos.environment.Environment
import sos.environment.EnvironmentManager
import sos.environment.MetricTelemetryIntervalsSerializer
import sos.environment.TelemetryIntervals
import sos.identity.DeviceUid
import sos.identity.IdentityManager
import sos.net.NetworkChecker
import sos.platform.socket.AuthenticationStatus
import sos.platform.socket.config.SocketConfigProviderImpl
import sos.platform.socket.config.SocketConfigUrlFactory
import sos.platform.socket.driver.okhttp3.WebSocketDriver
import sos.platform.socket.v2.SosMessengerImpl
import sos.platform.socket.v2.auth.ChannelAuthenticatorImpl
import sos.platform.socket.v2.auth.DeviceAuthenticatorImpl
import sos.platform.socket.v2.driver.SosApiMessengerDriver
import sos.subscription.Subscription

/** J11: the handler fetches its config, connects, authenticates, and reconnects after a drop. */
@RunWith(RobolectricTestRunner::class)
class SocketHandlerTest {
    private val serverSocket = ServerSocket(0)
    private val server = PlatformServer(
        serverSocket, "http://localhost:${serverSocket.localPort}/", Files.createTempDirectory("platform"), false,
    ).apply {
        // A retry delay of 100 keeps reconnects quick and is the value expected to end up in the
        // environment.
        socketRetryDelay = 100
        // dev-1 is registered before start, so the server already knows the device when it
        // connects.
        addDevice("dev-1")
        start()
    }

    @After
    fun stop() = server.close()

    private val base = server.url().toHttpUrl()
    /**
     * Every URL points at the server except the third; the "platform" entry matches the key of the
     * subscription map that handler passes.
     */
    private val environment = MutableStateFlow(
        Environment(
            listOf(base), base, base.resolve("nowhere/")!!, base, base, "platform", TelemetryIntervals(emptyMap(), 1.minutes), 10_000, 60_000,
            emptyMap(), null, null, null,
        )
    )
    private val environments = object : EnvironmentManager {
        override fun observeEnvironment(): Flow<Environment> = environment
        // Applies the transform to the current value and publishes the result, so collectors of
        // observeEnvironment see each update.
        override suspend fun update(transform: suspend (Environment) -> Environment): Environment {
            environment.value = transform(environment.value)
            return environment.value
        }
    }
    /**
     * A dynamic proxy answers only getDeviceUid and getApplicationType; every other
     * IdentityManager method returns null.
     */
    private val identities = Proxy.newProxyInstance(
        IdentityManager::class.java.classLoader, arrayOf(IdentityManager::class.java)
    ) { _, method, _ -> when (method.name) { "getDeviceUid" -> DeviceUid("dev-1"); "getApplicationType" -> "display"; else -> null } } as IdentityManager
    private val network = object : NetworkChecker {
        override val anyNetworkConnectedFlow = flowOf(true)
        override val isNetworkConnected = true
    }

    /**
     * A field rather than something built inside handler, so the test can look at the same buffer
     * the handler uses.
     */
    private val outgoing = OutgoingActionBufferImpl()

    private fun handler(): SocketHandler {
        val client = OkHttpClient()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("socket-auth", Context.MODE_PRIVATE)
        return SocketHandler2(
            environments,
            identities,
            mapOf("platform" to Provider<Subscription> { Subscription.Platform(setOf("Device.Audio.SetDeviceVolume")) }),
            network,
            SocketConfigProviderImpl(
                environments,
                client,
                SocketConfigUrlFactory { url, segment -> url.newBuilder().addPathSegment("configuration").addPathSegment(segment).build() },
                network,
                MetricTelemetryIntervalsSerializer(emptyList()),
            ),
            SosSocketFactoryImpl(
                SosMessengerImpl.Factory(
                    ChannelAuthenticatorImpl.Factory(identities),
                    DeviceAuthenticatorImpl.Factory(identities, SocketAuthStorageImpl(prefs)),
                ),
                mapOf("ws" to Provider<SosApiMessengerDriver> { WebSocketDriver(client) }),
                "ws",
            ),
            IncomingActionProcessorImpl(emptyMap()),
            outgoing,
            object : ConnectionErrorListener {
                // Connection errors are ignored; the tests watch status instead.
                override fun onConnectionError(connectionError: ConnectionError) = Unit
            },
        )
    }

    private fun SocketHandler.awaitStatus(state: AuthenticationStatus) = runBlocking {
        // Waits up to 15 seconds for a status whose socketState equals the requested state.
        withTimeout(15_000) { status.first { it.socketState == state } }
    }

    @Test
    fun connectsWithTheFetchedConfigAndReconnectsAfterTheServerDrops() {
        val handler = handler()
        handler.connect()

        val connected = handler.awaitStatus(AuthenticationStatus.AUTHENTICATED)
        assertEquals(base.resolve("ws/"), connected.url)
        // The server's retry delay of 100 must have been written into the environment through
        // update.
        assertEquals(100, environment.value.socketRetryDelay)

        // Has the server drop the live connection.
        server.operator("!drop")
        // The handler must lose authentication and then regain it without another connect call.
        handler.awaitStatus(AuthenticationStatus.UNAUTHENTICATED)
        handler.awaitStatus(AuthenticationStatus.AUTHENTICATED)
        // Exactly two client-authenticate frames are expected: one for the first connection and
        // one for the reconnect.
        assertEquals(2, server.received.count { "client-authenticate" in it })
        handler.disconnect()
    }

    @Test
    fun aDisconnectedSocketStopsTakingOutgoingActions() {
        val handler = handler()
        handler.connect()
        handler.awaitStatus(AuthenticationStatus.AUTHENTICATED)

        handler.disconnect()
        // With no live socket subscribed, the buffer queues outgoing actions instead of sending them.
        runBlocking { withTimeout(15_000) { outgoing.buffer.sharedFlow.subscriptionCount.first { it == 0 } } }
    }
}
