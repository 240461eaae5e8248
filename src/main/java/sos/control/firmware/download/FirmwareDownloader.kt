package sos.control.firmware.download

import java.io.File
import okhttp3.HttpUrl

/**
 * Downloads a firmware package to a local file.
 */
interface FirmwareDownloader {
    suspend fun downloadPackage(url: HttpUrl): File
}
