/*
 * Sets the volume and reads it back through MiddlewareExchange. The display object's binder
 * answers the bind for the middleware service. Commands go in as their toString() text, replies
 * are wrapped in Reply, and the read is parsed with GetVolume's report factory. Connection
 * callbacks run on the main looper and replies on their own HandlerThread looper.
 */
package io.torronix.vendor.sharp.sicp.ipc

import android.content.ComponentName
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import io.torronix.vendor.sharp.sicp.Reply
import io.torronix.vendor.sharp.sicp.command.GetVolume
import io.torronix.vendor.sharp.sicp.command.SetVolume
import io.torronix.vendor.sharp.sicp.report.VolumeReport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sharp.middleware.StandInSharpMiddleware

@RunWith(RobolectricTestRunner::class)
class MiddlewareExchangeTest {

    @Test
    fun setVolumeThenReadItBackThroughTheMiddleware() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val display = StandInSharpMiddleware(HandlerThread("display").apply { start() }.looper)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(
                "jp.co.sharp.visualsolutions.middleware",
                "jp.co.sharp.visualsolutions.middleware.service.MiddlewareService",
            ),
            display.binder,
        )
        val exchange = MiddlewareExchange(
            MiddlewareConnection(app, Handler(Looper.getMainLooper())),
            app.contentResolver,
            app,
            HandlerThread("replies").apply { start() }.looper,
        )
        // Delivers the bind queued on the main looper before the first command is sent.
        shadowOf(Looper.getMainLooper()).idle()

        val set = Reply(exchange.execute(SetVolume(30).toString()))
        set.requireSuccess("set volume")
        // The display keeps the volume under "VOLM" as four zero-padded digits, so 30 is stored as
        // "0030".
        assertEquals("0030", display.values["VOLM"])
        val get = Reply(exchange.execute(GetVolume.instance.toString()))
        assertEquals(VolumeReport(30), GetVolume.instance.reportFactory.create(get))
    }
}
