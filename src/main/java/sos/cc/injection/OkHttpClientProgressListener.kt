/*
 * Logs download progress at verbose level, throttled so each whole megabyte of 1,000,000 bytes is
 * logged at most once; the final call with done set logs completion instead.
 */
package sos.cc.injection

import sos.cc.okhttp.ProgressListener
import timber.log.v

class OkHttpClientProgressListener : ProgressListener {

    /**
     * Whole-megabyte count last logged. It starts at 0, so nothing is logged until bytesRead
     * reaches 1,000,000.
     */
    var lastReportedMb: Long = 0

    override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        when {
            done -> PackageModule.log.v { "Download finished." }
            else -> {
                // Reduce noise level. Only report once per megabyte.
                val mb = bytesRead / 1_000_000
                // A count that moves backwards also differs from the last one, so it is logged
                // too.
                if (lastReportedMb != mb) {
                    lastReportedMb = mb
                    when {
                        contentLength > 0 -> {
                            // Example: 2,500,000 of 10,000,000 bytes gives 25. A contentLength of
                            // zero or less takes the other branch, so it is never divided by.
                            val percentage = (100 * (bytesRead.toFloat() / contentLength)).toInt()
                            PackageModule.log.v { "Downloaded $bytesRead/$contentLength bytes, $percentage%" }
                        }
                        else              -> PackageModule.log.v { "Downloaded $bytesRead/? bytes" }
                    }
                }
            }
        }
    }
}
