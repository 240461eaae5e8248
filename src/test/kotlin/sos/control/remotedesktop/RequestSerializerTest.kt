/*
 * Checks that RequestSerializer writes a Request as one JSON object: the payload's fully qualified
 * class name under event, the payload's fields under data, and then the id.
 */
package sos.control.remotedesktop

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class RequestSerializerTest {

    @Test
    fun frameIsSentAsNamedEventWithItsData() {
        val frame = Request(ScreenshotRecorded("https://files.example/frame-1.jpg", 1920, 1080), "42")
        val text = Json.encodeToString(RequestSerializer, frame)
        assertEquals(
            """{"event":"sos.control.remotedesktop.ScreenshotRecorded",""" +
                """"data":{"screenshotUri":"https://files.example/frame-1.jpg","width":1920,"height":1080},"id":"42"}""",
            text,
        )
    }
}
