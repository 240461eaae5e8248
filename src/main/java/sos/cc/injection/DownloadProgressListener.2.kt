package sos.cc.injection

import android.util.Log
import sos.cc.okhttp.ProgressListener

class DownloadProgressListener : ProgressListener {

    /**
     * Whole decimal megabytes (1,000,000 bytes) last logged. Starting at 0, nothing is logged
     * until the first full megabyte is read.
     */
    private var lastMegabyte = 0L

    @Suppress("NOTHING_TO_INLINE")
    private inline fun bytesToMb(bytes: Long) = bytes / 1_000_000

    override fun update(bytesRead: Long, totalBytes: Long, done: Boolean) {
        // The finish message is logged whatever megabyte was logged last.
        if (done) {
            if (PackageModule.log.isLoggable(Log.VERBOSE, null)) {
                PackageModule.log.rawLog(Log.VERBOSE, null, null, "Download finished.")
            }
        } else {
            // Logs at most once per downloaded megabyte.
            val currentMegabyte = bytesToMb(bytesRead)
            if (lastMegabyte != currentMegabyte) {
                lastMegabyte = currentMegabyte
                // An unknown length (zero or negative) skips the percentage instead of dividing by
                // it.
                if (totalBytes > 0) {
                    // For example, 2,500,000 of 10,000,000 bytes gives 25.
                    val percent = ((bytesRead.toFloat() / totalBytes) * 100).toInt()
                    if (PackageModule.log.isLoggable(Log.VERBOSE, null)) {
                        PackageModule.log.rawLog(
                            Log.VERBOSE, null, null,
                            "Downloaded $bytesRead/$totalBytes bytes, $percent%"
                        )
                    }
                } else {
                    if (PackageModule.log.isLoggable(Log.VERBOSE, null)) {
                        PackageModule.log.rawLog(Log.VERBOSE, null, null, "Downloaded $bytesRead/? bytes")
                    }
                }
            }
        }
    }

}
