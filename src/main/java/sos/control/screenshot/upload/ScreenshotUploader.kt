package sos.control.screenshot.upload

import java.io.File
import okhttp3.HttpUrl

/**
 * Uploads a screenshot file and returns the address where the server stored it.
 */
interface ScreenshotUploader {
    suspend fun uploadScreenshot(screenshot: File, baseUrl: HttpUrl?): HttpUrl
}
