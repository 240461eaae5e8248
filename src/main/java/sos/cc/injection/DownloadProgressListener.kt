/*
 * Logs download progress at verbose level, at most once per million-byte step plus once on
 * completion.
 */
package sos.cc.injection

import sos.cc.okhttp.ProgressListener
import timber.log.v

internal class DownloadProgressListener : ProgressListener {

    /**
     * State kept between calls. It starts at zero, so nothing is logged before 1,000,000 bytes.
     */
    private var lastMegabytes: Long = 0L

    override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        when {
            done -> CustomScriptsModule.logger.v { "Download finished." }
            // Integer division groups bytes into steps. For example, 1,500,000 gives 1 and logs
            // once, and later reads in that step are skipped.
            bytesRead / 1_000_000L != lastMegabytes -> {

                lastMegabytes = bytesRead / 1_000_000L

                if (contentLength > 0L) {
                    // For example, 2,500,000 of 10,000,000 gives 25.
                    val progress: Int = (bytesRead.toFloat() / contentLength * 100).toInt()
                    CustomScriptsModule.logger.v { "Downloaded $bytesRead/$contentLength bytes, $progress%" }
                } else {
                    CustomScriptsModule.logger.v { "Downloaded $bytesRead/? bytes" }
                }
            }
        }
    }
}
