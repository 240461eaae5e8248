/*
 * Checks that ConnectionErrorListenerImpl, told of a connection error while Ethernet reports no
 * link and Wi-Fi is off, calls setEnabled(true) on Wi-Fi. Each dependency is a reflection proxy
 * that answers by method name. The call is awaited through a future with a timeout.
 */
package sos.cc.socket

import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.ethernet.manager.EthernetManager
import sos.control.wifi.manager.WifiManager
import sos.dev.options.manager.DeveloperOptionsManager
import sos.extra.sysprops.SystemProperties
import sos.platform.socket.handler.ConnectionError

/** J70: a connection error with no Ethernet link and Wi-Fi off turns Wi-Fi on. */
@RunWith(RobolectricTestRunner::class)
class ConnectionErrorListenerTest {

    /**
     * Builds a proxy of T, so T must be an interface; a call with no arguments gets an empty array
     * instead of null.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    @Test
    fun enablesWifiWhenEthernetHasNoLink() {
        // A future is used because the listener may call setEnabled on another thread, and the
        // timed get fails the test if it never does.
        val wifiEnabled = CompletableFuture<Boolean>()
        // Ethernet answers false to every call, meaning no link. Wi-Fi reports off, supported and
        // with no info, and setEnabled completes the future with its argument. Boot counts as
        // completed, every other property reads as empty, and developer options answer null.
        val listener = ConnectionErrorListenerImpl(
            fake<EthernetManager> { _, _ -> false },
            fake<WifiManager> { name, args ->
                when (name) {
                    "getEnabledFlow" -> flowOf(false)
                    "getWifiInfoFlow" -> flowOf(null)
                    "isSupported" -> true
                    "setEnabled" -> { wifiEnabled.complete(args[0] as Boolean); Unit }
                    else -> null
                }
            },
            fake<SystemProperties> { _, args -> if (args[0] == "sys.boot_completed") "1" else "" },
            fake<DeveloperOptionsManager> { _, _ -> null },
        )

        listener.onConnectionError(ConnectionError(IOException("unreachable")))

        // The argument passed to setEnabled must be true.
        assertEquals(true, wifiEnabled.get(10, TimeUnit.SECONDS))
    }
}
