package sos.cc.control.screenshot.helper

import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sos.cc.action.device.screenshot.SaveTakenScreenshot
import sos.cc.action.device.screenshot.TakeInstantScreenshot
import sos.cc.notifier.screenshot.ScreenshotNotifier
import sos.cc.socket.OutgoingActionBufferImpl
import sos.control.screenshot.Screenshooter
import sos.control.screenshot.ScreenshotMetadata
import sos.control.screenshot.Size
import sos.control.screenshot.upload.ScreenshotUploader
import sos.identity.DeviceUid
import sos.identity.IdentityManager
import sos.platform.action.PlatformAction

/** J26/J72: an instant screenshot is taken, stored, uploaded and its URL reported; the stored file is removed. */
@RunWith(RobolectricTestRunner::class)
class ScreenshotHelper3Test {

    @Test
    fun instantScreenshotIsUploadedAndReported() = runBlocking {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "shots")
        val uploaded = mutableListOf<String>()
        val helper = ScreenshotHelper3(object : Screenshooter {
            override suspend fun canTakeScreenshot() = true
            override suspend fun streamScreenshotWithMetadata() = "png".byteInputStream() to ScreenshotMetadata(Size(2, 1))
        }, dir, Dispatchers.IO, object : ScreenshotUploader {
            override suspend fun uploadScreenshot(screenshot: File, baseUrl: HttpUrl?): HttpUrl {
                uploaded += screenshot.readText() + " to $baseUrl"
                return "http://localhost/upload/1.png".toHttpUrl()
            }
        })
        val buffer = OutgoingActionBufferImpl()
        val identities = object : IdentityManager {
            override suspend fun getDeviceUid() = DeviceUid("dev-1")
            override suspend fun verifyAutoVerification() = throw UnsupportedOperationException()
            override suspend fun saveAutoVerification() = throw UnsupportedOperationException()
        }
        val notifier = ScreenshotNotifier(helper, identities, SaveTakenScreenshot.Factory { uid, url -> SaveTakenScreenshot(buffer, uid, url) })

        TakeInstantScreenshot.Factory { notifier }.create(PlatformAction("Device.Screenshot.TakeInstantScreenshot", uid = "s-1")).perform()

        val sent = CompletableDeferred<PlatformAction>()
        val subscription = buffer.subscribe { sent.complete(it) }
        val saved = withTimeout(5_000) { sent.await() }
        subscription.close()
        assertEquals("http://localhost/upload/1.png", saved.getString("screenshotUri"))
        assertEquals(listOf("png to null"), uploaded)
        assertNull(dir.listFiles()?.firstOrNull())
    }
}
