/*
 * Connects AdbClient to an adbd on a free loopback port and checks key authentication and the TLS
 * handshake. Progress is seen only through the shared state flow. The listener moves it from Idle
 * to Connecting when a socket closes, and to Terminated on failure. connect polls the flow until
 * it leaves Idle and Connecting. tearDown releases whatever state remains, then closes adbd.
 */
package sos.adb

import adbd.StandInAdbd
import java.net.URI
import java.security.KeyPair
import java.security.KeyPairGenerator
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.adb.auth.AuthenticatorFactoryImpl
import sos.adb.shell.open
import sos.adb.stream.AdbStreamFactoryProvider
import sos.extra.adb.manager.Connection

/** The client's handshake, AUTH and shell streams against the stand-in adbd on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class AdbClientTest {
    /**
     * Port 0 lets adbd pick a free port, read back with port().
     */
    private val adbd = StandInAdbd(0)
    /**
     * One 2048-bit RSA key used by both tests. adbd either learns it during the handshake or has
     * it authorized in advance.
     */
    private val keyPair: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    private val state = MutableStateFlow<Connection>(Connection.Idle)

    private val listener = object : AdbStreamFactoryProvider() {
        override val state get() = this@AdbClientTest.state

        override fun onClosed(socket: AdbSocket) {
            // compareAndSet moves only Idle to Connecting, so a state already past Idle, such as
            // Connected or Terminated, is not overwritten.
            state.compareAndSet(Connection.Idle, Connection.Connecting(socket))
            super.onClosed(socket)
        }

        override fun onFailure(socket: AdbSocket, t: Throwable) {
            // Any failure ends in Terminated with its cause, which the refused case inspects.
            state.value = Connection.Terminated(t)
        }
    }

    private fun connect(allowPublicKeyAuth: Boolean): Connection {
        val client = AdbClient(AdbClient.Builder().apply {
            keyPairProvider = object : AdbKeyPairProvider {
                override fun getKeyPairs() = listOf(keyPair)
            }
            authenticatorFactory = AuthenticatorFactoryImpl(allowPublicKeyAuth)
        })
        client.create(URI.create("tcp://127.0.0.1:${adbd.port()}"), listener)
        // Polls every 20 ms for up to 10 s. On timeout the state, still Idle or Connecting, is
        // returned, and the caller's cast or assertion fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (state.value.let { it is Connection.Idle || it is Connection.Connecting } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        return state.value
    }

    @After
    fun tearDown() {
        state.value.release()
        adbd.close()
    }

    @Test
    fun unknownKeyIsOfferedOnlyWhenPublicKeyAuthIsAllowed() {
        adbd.acceptNewKeys = true

        val refused = connect(allowPublicKeyAuth = false) as Connection.Terminated
        assertTrue(refused.cause.toString(), refused.cause!!.message!!.contains("Public key authentication disallowed"))

        // Reset to Idle first, or the second connect would return the first Terminated state at
        // once.
        state.value = Connection.Idle
        val accepted = connect(allowPublicKeyAuth = true)
        assertTrue(accepted.toString(), accepted is Connection.Connected)
        // With new keys accepted, adbd records the offered public key as authorized.
        assertEquals(listOf(keyPair.public), adbd.authorizedKeys)
    }

    @Test
    fun startTlsHandshakeUsesTheClientCertificateOfTheKey() {
        adbd.tls = true
        // The key is authorized in advance, so no public-key offer is needed and public-key auth
        // can stay off.
        adbd.authorizedKeys += keyPair.public

        val connection = connect(allowPublicKeyAuth = false)
        assertTrue(connection.toString(), connection is Connection.Connected)
        val process = (connection as Connection.Connected).streamFactory!!.open("echo over tls")
        // echo's output, with its trailing newline, read back over the TLS stream.
        assertEquals("over tls\n", process.inputStream.bufferedReader().readText())
    }
}
