/*
 * Checks that SharpSicpSerialNumbers asks the display middleware for the SRNO value over a bound
 * service and turns it into a serial number, rejecting one particular reply. A middleware object
 * running on its own handler thread is bound as the middleware service. SharpSicp gets a second
 * thread for its replies. Each await goes through awaitIdlingMain so the main looper can deliver
 * the binding.
 */
package sos.id.serial.sharp

import android.content.ComponentName
import android.os.HandlerThread
import android.os.Looper
import io.torronix.vendor.sharp.sicp.SharpSicp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sharp.middleware.StandInSharpMiddleware
import sos.cc.injection.SharpSicpModule_ProvideSharpLooperFactory
import sos.id.serial.InvalidSerialNumberException

@RunWith(RobolectricTestRunner::class)
class SharpSicpSerialNumbersTest {

    @Test
    fun serialIsAskedOfTheMiddlewareAndThePlaceholderIsRejected() {
        val app = RuntimeEnvironment.getApplication()
        // The middleware answers on its own started thread, so its replies do not wait for the
        // main looper to be pumped.
        val display = StandInSharpMiddleware(HandlerThread("display").apply { start() }.looper)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName("jp.co.sharp.visualsolutions.middleware", "jp.co.sharp.visualsolutions.middleware.service.MiddlewareService"),
            display.binder,
        )
        val replies = HandlerThread("replies").apply { start() }
        val serials = SharpSicpSerialNumbers(SharpSicp(SharpSicp.Builder().apply {
            context = app
            // The looper provider hands back the started replies thread, so SharpSicp has a
            // running thread for its answers.
            looperProvider = SharpSicpModule_ProvideSharpLooperFactory { replies }
        }))

        // The values map is read when a request arrives, so changing SRNO between awaits changes
        // what the next await sees; SN12 is passed through unchanged.
        display.values["SRNO"] = "SN12"
        assertEquals("SN12", awaitIdlingMain { serials.await() }.value)

        display.values["SRNO"] = "8A012345K"
        // This SRNO reply is refused: await throws InvalidSerialNumberException instead of
        // returning a serial.
        assertThrows(InvalidSerialNumberException::class.java) { awaitIdlingMain { serials.await() } }
    }

    // The binding is answered on the main looper, so it runs while the call waits elsewhere.
    private fun <T> awaitIdlingMain(block: suspend () -> T): T = runBlocking {
        // runCatching keeps a failure inside the Deferred, so the loop below only waits for
        // completion, and getOrThrow rethrows the original exception for assertThrows.
        val result = async(Dispatchers.IO) { runCatching { block() } }
        withTimeout(10_000) {
            while (!result.isCompleted) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(10)
            }
        }
        result.await().getOrThrow()
    }
}
