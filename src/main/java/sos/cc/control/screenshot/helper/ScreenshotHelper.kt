/*
 * Declares two suspending operations, each returning reference-counted bytes or null.
 */
package sos.cc.control.screenshot.helper

import okhttp3.HttpUrl

interface ScreenshotHelper {
    suspend fun capture(): RefCounted<ByteArray>?
    suspend fun download(url: HttpUrl): RefCounted<ByteArray>?
}
