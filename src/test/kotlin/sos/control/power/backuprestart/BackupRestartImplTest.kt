/*
 * Runs BackupRestartImpl against a JDK HttpServer on a loopback port. Once checking starts and a
 * check is scheduled, it GETs the backup restart resource for the device UID, answers the server's
 * reply with a POST, and calls the rebooter. The environment's base URL points at the server, the
 * network checker uses Robolectric's connectivity service, and a latch lets the test thread wait
 * for the reboot.
 */
package sos.control.power.backuprestart

import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.cc.net.AndroidNetworkChecker
import sos.control.power.DeviceRebooter
import sos.environment.Environment
import sos.environment.InMemoryEnvironmentManager
import sos.identity.DeviceUid
import sos.identity.IdentityManager

@RunWith(RobolectricTestRunner::class)
class BackupRestartImplTest {

    /**
     * Request methods in arrival order. The list is synchronized because the server's handler
     * thread appends while the test thread reads.
     */
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Port 0 takes any free port, which is read back through server.address.port when the base URL
     * is built. A backlog of 0 uses the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // The platform asks for a backup restart (299) and takes the confirmation.
        createContext("/power-action/BACKUP_RESTART/uid-1") { exchange ->
            requests += exchange.requestMethod
            // A response length of -1 sends headers with no body.
            exchange.sendResponseHeaders(if (exchange.requestMethod == "GET") 299 else 200, -1)
            exchange.close()
        }
        start()
    }
    /**
     * Coroutines for the checking loop. The SupervisorJob is cancelled in stop, so nothing started
     * here outlives the test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun stop() {
        scope.cancel()
        server.stop(0)
    }

    @Test
    fun scheduledCheckConfirmsAndReboots() {
        val rebooted = CountDownLatch(1)
        val rebooter = object : DeviceRebooter {
            override suspend fun canRebootDevice() = true
            // Counting down releases the waiting loop in the test.
            override suspend fun rebootDevice() = rebooted.countDown()
        }
        val identities = object : IdentityManager {
            override suspend fun getDeviceUid() = DeviceUid("uid-1")
            // Only the device UID is needed. The other identity calls throw if they are ever
            // reached.
            override suspend fun getApplicationType() = throw UnsupportedOperationException()
            override suspend fun getAutoVerification() = throw UnsupportedOperationException()
        }
        val environments = InMemoryEnvironmentManager()
        environments.state.value = Environment().copy(baseUrl = "http://127.0.0.1:${server.address.port}/".toHttpUrl())
        val context = RuntimeEnvironment.getApplication()
        val checker = AndroidNetworkChecker(context, context.getSystemService(ConnectivityManager::class.java)!!)
        val backupRestart = BackupRestartImpl(environments, identities, rebooter, OkHttpClient(), checker)

        backupRestart.startChecking(scope)
        // What the power command does: ask for a check now. A trigger sent before the checking
        // starts collecting is lost, so it is sent again until the reboot comes.
        var waited = 0
        // At most 31 waits of 300 ms, with 30 calls to schedule(0) between them: waited goes from
        // 0 to 30, and the loop stops when waited reaches 30 or the latch opens.
        while (!rebooted.await(300, TimeUnit.MILLISECONDS) && waited++ < 30) backupRestart.scheduler.schedule(0)

        assertTrue("device was not rebooted", rebooted.count == 0L)
        // Only the first two requests are compared, so repeated checks caused by later triggers do
        // not affect the result.
        assertEquals(listOf("GET", "POST"), requests.take(2))
    }
}
