/*
 * Runs SosPlatformSocketImpl, the device side of the platform connection, against a PlatformServer
 * on a free local port. It checks what the server receives and which statuses the socket reports.
 * connect wires the messenger stack by hand: a WebSocket text messenger at the server's ws/v2/
 * URL, an Authentication object, and a device authenticator that keeps its session in
 * SharedPreferences. A channel authenticator completes the stack. Each test waits for
 * AUTHENTICATED and then inspects server.received, the raw frames, either directly or through
 * sent, which filters them by message type. Each test builds its own server, which stop closes.
 */
package sos.platform.socket

import android.content.Context
import android.content.SharedPreferences
import java.lang.reflect.Proxy
import java.net.ServerSocket
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platformserver.PlatformServer
import sos.cc.socket.SocketAuthStorageImpl
import sos.identity.DeviceUid
import sos.identity.IdentityManager
import sos.platform.action.PlatformAction
import sos.platform.socket.driver.okhttp3.WebSocketTextMessenger
import sos.platform.socket.v2.SosMessengerImpl
import sos.platform.socket.v2.auth.ChannelAuthenticatorImpl
import sos.platform.socket.v2.auth.DeviceAuthenticatorImpl
import sos.platform.socket.v2.driver.SosApiMessengerImpl
import sos.platform.socket.v2.driver.TextEventMessenger

/**
 * The device side of the platform connection against the platform stand-in: handshake,
 * authentication, registration, incoming actions and a malformed frame.
 */
@RunWith(RobolectricTestRunner::class)
class PlatformSocketTest {

    /**
     * Port 0 lets the system pick a free port, which localPort then reads back for the server URL.
     */
    private val serverSocket = ServerSocket(0)
    private val server = PlatformServer(
        serverSocket,
        "http://localhost:${serverSocket.localPort}/",
        Files.createTempDirectory("platform"),
        false,
    ).apply { start() }

    /**
     * The preferences that SocketAuthStorageImpl reads and writes; tests seed or check the
     * sessionUid entry here.
     */
    private val prefs: SharedPreferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences("socket-auth", Context.MODE_PRIVATE)

    @After
    fun stop() = server.close()

    /** Builds the socket the way SocketHandler2.createSocket does, for device "dev-1". */
    private fun connect(allowedActions: Set<String> = emptySet()): SosPlatformSocketImpl {
        // A dynamic proxy answers only getDeviceUid and getApplicationType; every other
        // IdentityManager method returns null.
        val identities = Proxy.newProxyInstance(
            IdentityManager::class.java.classLoader, arrayOf(IdentityManager::class.java)
        ) { _, method, _ -> when (method.name) { "getDeviceUid" -> DeviceUid("dev-1"); "getApplicationType" -> "display"; else -> null } } as IdentityManager
        // Gives the server URL plus ws/v2/, the address the text messenger connects to.
        val url = (server.url() + "ws/").toHttpUrl().newBuilder().addPathSegments("v2/").build()
        val api = SosApiMessengerImpl(TextEventMessenger(WebSocketTextMessenger(url, OkHttpClient())), Api.V2)
        // The same Authentication instance is passed to both authenticators and to the messenger.
        val authentication = SosMessengerImpl.Authentication()
        val deviceAuthenticator = DeviceAuthenticatorImpl.Factory(identities, SocketAuthStorageImpl(prefs))
            .factory(authentication) as DeviceAuthenticatorImpl
        // The channel authenticator receives the allowed actions plus
        // DeviceAuthenticatorImpl.CHANNEL; LinkedHashSet keeps that order.
        val channelAuthenticator = ChannelAuthenticatorImpl.Factory(identities)
            .factory(LinkedHashSet(allowedActions + DeviceAuthenticatorImpl.CHANNEL), authentication)
            as ChannelAuthenticatorImpl
        val messenger = SosMessengerImpl(api, allowedActions, authentication, channelAuthenticator, deviceAuthenticator)
        return SosPlatformSocketImpl(messenger)
    }

    private fun SosPlatformSocketImpl.awaitAuthenticated() = runBlocking {
        // Suspends until the status flow first emits AUTHENTICATED, failing with a timeout after
        // ten seconds.
        withTimeout(10_000) { authenticationStatus.first { it == AuthenticationStatus.AUTHENTICATED } }
    }

    /**
     * Matches frames on the literal text "type":"<type>", so it depends on the JSON having no
     * space after the colon.
     */
    private fun sent(type: String) = server.received.filter { "\"type\":\"$type\"" in it }

    @Test
    fun unknownDeviceShakesHandsRegistersAndAuthenticates() {
        val socket = connect()
        socket.awaitAuthenticated()

        // The first client-authenticate frame must carry dev-1 and subscribe to the action event
        // only.
        val hello = server.received.first { "client-authenticate" in it }
        assertTrue(hello, "\"deviceUid\":\"dev-1\"" in hello && "\"events\":[\"action\"]" in hello)
        // the server-authenticate request carried responseUid s1: the device acknowledges it
        assertTrue(server.received.any { it == "{\"type\":\"response\",\"responseUid\":\"s1\"}" })
        // An unknown device must send exactly two AuthenticateDevice requests and one
        // RegisterDevice.
        assertEquals(2, sent("Authentication.AuthenticateDevice").size)
        assertEquals(1, sent("Device.RegisterDevice").size)
        // After success a session id is stored for the next connection.
        assertTrue(prefs.getString("sessionUid", null) != null)
        socket.disconnect()
    }

    @Test
    fun rejectedSessionRetriesWithTheDeviceUid() {
        // The server already knows dev-1 here, so no registration is expected.
        server.addDevice("dev-1")
        // commit writes synchronously, so the stale session is stored before connect reads it.
        prefs.edit().putString("sessionUid", "stale-session").commit()
        val socket = connect()
        socket.awaitAuthenticated()

        val attempts = sent("Authentication.AuthenticateDevice")
        assertEquals(2, attempts.size)
        // The first attempt uses credentialType 0 with the stored session; once that is rejected,
        // the second uses credentialType 1 with the device UID.
        assertTrue(attempts[0], "\"credentialType\":0" in attempts[0] && "stale-session" in attempts[0])
        assertTrue(attempts[1], "\"credentialType\":1" in attempts[1] && "dev-1" in attempts[1])
        assertTrue(sent("Device.RegisterDevice").isEmpty())
        // The stale session must have been replaced or removed.
        assertFalse(prefs.getString("sessionUid", null) == "stale-session")
        socket.disconnect()
    }

    @Test
    fun malformedFrameFailsTheSocket() {
        server.addDevice("dev-1")
        val socket = connect()
        socket.awaitAuthenticated()

        // Has the server push a frame whose text is not JSON.
        server.operator("!raw this is not json")

        // Waits for the first terminal connection status, which must be CONNECTION_FAILED.
        val status = runBlocking { withTimeout(10_000) { socket.connectionStatus.first { it.terminal } } }
        assertEquals(ConnectionStatus.CONNECTION_FAILED, status)
        // Authentication must fall back to UNAUTHENTICATED once the connection has failed.
        val auth = runBlocking { withTimeout(10_000) { socket.authenticationStatus.first { it != AuthenticationStatus.AUTHENTICATED } } }
        assertEquals(AuthenticationStatus.UNAUTHENTICATED, auth)
    }
}
