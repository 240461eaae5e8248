package sos.cc.action.device.screenshot

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.cc.control.screenshot.helper.FlowableScreenshotHelper
import sos.cc.notifier.screenshot.ScreenshotNotifier
import sos.cc.socket.IncomingActionProcessorImpl
import sos.cc.socket.OutgoingActionBufferImpl
import sos.control.screenshot.ScreenshotMetadata
import sos.control.screenshot.Size
import sos.identity.DeviceUid
import sos.identity.IdentityManager
import sos.platform.action.PlatformAction

/**
 * J26 over a screenshot helper that has a screenshot: the other commands run from the main graph's
 * map (MainCommandGraphDeviceTest), whose root-shell screenshooter has no screen to read here.
 */
class TakeInstantScreenshotTest {

    private val buffer = OutgoingActionBufferImpl()
    private val screenshots = object : FlowableScreenshotHelper {
        override fun deviceScreenshotFlow(minimumAgeMillis: Long) =
            flowOf("http://localhost/upload/1.png".toHttpUrl() to ScreenshotMetadata(Size(2, 1)))
        override fun screenshotFlow(url: okhttp3.HttpUrl, minimumAgeMillis: Long) = throw UnsupportedOperationException()
        override fun toFlowable() = this
        override suspend fun capture() = throw UnsupportedOperationException()
        override suspend fun download(url: okhttp3.HttpUrl) = throw UnsupportedOperationException()
    }
    private val identities = object : IdentityManager {
        override suspend fun getDeviceUid() = DeviceUid("dev-1")
        override suspend fun verifyAutoVerification() = throw UnsupportedOperationException()
        override suspend fun saveAutoVerification() = throw UnsupportedOperationException()
    }

    private val factory = TakeInstantScreenshot.Factory {
        ScreenshotNotifier(screenshots, identities, SaveTakenScreenshot.Factory { uid, url -> SaveTakenScreenshot(buffer, uid, url) })
    }

    @Test
    fun takeInstantScreenshotReportsTheUploadedScreenshot() = runBlocking {
        val sent = CompletableDeferred<PlatformAction>()
        val subscription = buffer.subscribe { sent.complete(it) }
        IncomingActionProcessorImpl(mapOf("Device.Screenshot.TakeInstantScreenshot" to factory)).process(PlatformAction("Device.Screenshot.TakeInstantScreenshot", buildJsonObject {}, uid = "u-1"))
        val saved = withTimeout(20_000) { sent.await() }
        subscription.close()
        assertEquals("Screen.SaveTakenScreenshot", saved.type)
        assertEquals("http://localhost/upload/1.png", saved.getString("screenshotUri"))
        assertEquals("dev-1", saved.getString("deviceUid"))
    }
}
