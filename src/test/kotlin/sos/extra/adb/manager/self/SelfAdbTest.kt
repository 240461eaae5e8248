package sos.extra.adb.manager.self

import adbd.StandInAdbd
import io.torronix.vendor.philips.settings.PhilipsNetworkAdbSettings
import java.security.KeyPairGenerator
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.adb.AdbClient
import sos.adb.AdbKeyPairProvider
import sos.adb.auth.AuthenticatorFactoryImpl
import sos.adb.manager.AdbManager
import sos.adb.manager.AdbSettings
import sos.extra.adb.runner.AdbShell
import sos.extra.sysprops.SystemProperties

/** J75: with ADB on and a TCP port set, self-ADB connects to this device's adbd (the stand-in) and runs shell commands. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SelfAdbTest {
    private val adbd = StandInAdbd(0)

    /** ADB switched on (the stand-in has no adbd control socket for DefaultAdbSettings to find). */
    private object AdbOn : AdbSettings {
        override fun observe(): Flow<Boolean> = flowOf(true)
        override suspend fun setEnabled(enabled: Boolean) {}
        override suspend fun getTcpPort(): Int? = null
        override suspend fun getEnabled(): Boolean = true
        override suspend fun canSetAdbEnabled(): Boolean = false
        override suspend fun maybeRestartAdb() {}
    }

    private inner class TcpPortSysprops : SystemProperties {
        override suspend fun get(key: String): String = if (key == "service.adb.tcp.port") "${adbd.port()}" else ""
        override suspend fun set(key: String, value: String) {}
        override suspend fun canGet(key: String): Boolean = true
        override suspend fun canSet(key: String, value: String): Boolean = true
    }

    @After
    fun tearDown() = adbd.close()

    @Test
    fun enabledSelfAdbRunsShellCommandsOverTheDevicesAdbd() {
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        adbd.authorizedKeys += keyPair.public
        val sysprops = TcpPortSysprops()
        val adb = AdbManager(
            AdbOn,
            dagger.internal.Provider<PhilipsNetworkAdbSettings> { error("not a Philips display") },
            sysprops,
        )
        val client = AdbClient(AdbClient.Builder().apply {
            keyPairProvider = object : AdbKeyPairProvider {
                override fun getKeyPairs() = listOf(keyPair)
            }
            authenticatorFactory = AuthenticatorFactoryImpl(false)
        })
        val self = SingleSelfAdbStreamFactoryManager(adb, client, GlobalScope)
        val shell = AdbShell(self)
        assertFalse(shell.isAvailable())

        self.factoryManager.enabled.value = true
        val deadline = System.currentTimeMillis() + 10_000
        while (!shell.isAvailable() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val process = shell.execute("echo self")
        assertEquals("self\n", process.inputStream.bufferedReader().readText())
        self.factoryManager.enabled.value = false
        adb.close()
    }
}
