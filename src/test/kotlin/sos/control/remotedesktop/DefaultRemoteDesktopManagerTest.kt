package sos.control.remotedesktop

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.flowOf
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.cc.control.screenshot.helper.FlowableScreenshotHelper
import sos.control.input.InputEvent
import sos.control.input.InputEventDispatcher
import sos.control.screenshot.ScreenshotMetadata
import sos.control.screenshot.Size
import sos.identity.DeviceUid
import sos.identity.IdentityManager

@RunWith(RobolectricTestRunner::class)
class DefaultRemoteDesktopManagerTest {

    /** The server's end of the connection: what the device sent, and a way to send to it. */
    private class Server : WebSocket.Factory {
        val sent = LinkedBlockingQueue<String>()
        var url: String? = null
        lateinit var device: WebSocketListener
        lateinit var socket: WebSocket
        override fun newWebSocket(request: Request, listener: WebSocketListener): WebSocket {
            url = request.url.toString()
            device = listener
            socket = object : WebSocket {
                override fun request() = request
                override fun queueSize() = 0L
                override fun send(text: String) = sent.offer(text)
                override fun send(bytes: ByteString) = false
                override fun close(code: Int, reason: String?) = true
                override fun cancel() {}
            }
            return socket
        }
        fun say(text: String) = device.onMessage(socket, text)
    }

    @Test
    fun browserGetsFramesAndItsKeysReachTheDevice() {
        val server = Server()
        val dispatched = CopyOnWriteArrayList<InputEvent>()
        val frame = "http://127.0.0.1/static/uploads/frame-1.png".toHttpUrl() to ScreenshotMetadata(Size(1920, 1080))
        val screenshots = object : FlowableScreenshotHelper {
            override suspend fun capture() = null
            override suspend fun download(url: okhttp3.HttpUrl) = null
            override fun screenshotFlow(url: okhttp3.HttpUrl, minimumAgeMillis: Long) = flowOf(frame)
            override fun deviceScreenshotFlow(minimumAgeMillis: Long) = flowOf(frame)
            override fun toFlowable() = this
        }
        val dispatcher = object : InputEventDispatcher {
            override suspend fun isSupported() = true
            override suspend fun canDispatch(event: InputEvent) = true
            override suspend fun dispatch(event: InputEvent) { dispatched += event }
        }
        val identities = object : IdentityManager {
            override suspend fun getDeviceUid() = DeviceUid("uid-1")
            override suspend fun verifyAutoVerification() = throw UnsupportedOperationException()
            override suspend fun saveAutoVerification() = throw UnsupportedOperationException()
        }
        val manager = DefaultRemoteDesktopManager(identities, screenshots, dispatcher, WebSocketRemoteDesktopDelegate.Factory(server))

        manager.start("http://127.0.0.1/remote-desktop".toHttpUrl(), 500.milliseconds)
        val deadline = System.currentTimeMillis() + 5000
        while (manager.session.value == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("http://127.0.0.1/remote-desktop?deviceUid=uid-1", server.url)

        server.say("""{"event":"BrowserConnected"}""")
        assertEquals(
            """{"event":"sos.control.remotedesktop.ScreenshotRecorded","data":""" +
                """{"screenshotUri":"http://127.0.0.1/static/uploads/frame-1.png","width":1920,"height":1080},"id":null}""",
            server.sent.poll(5, TimeUnit.SECONDS),
        )

        server.say("""{"event":"sos.control.remotedesktop.KeyEvent","data":{"type":"down","key":"Enter","code":"Enter"}}""")
        while (dispatched.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(listOf(KeyAction.DOWN.toInputEvent("Enter", false)), dispatched.toList())

        manager.session.value!!.second.cancel()
        while (manager.session.value != null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(manager.session.value == null)
    }
}
