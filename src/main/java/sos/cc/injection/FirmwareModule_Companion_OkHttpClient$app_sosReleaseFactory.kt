/*
 * Derives the firmware download client from the base OkHttpClient. `newBuilder` shares the base
 * client's connection pool and dispatcher. The builder gets a header-level Timber logger on the
 * firmware tag and a progress interceptor that logs download progress at verbose level.
 */
package sos.cc.injection

import android.util.Log
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import sos.cc.log.HttpTimberInterceptor
import sos.cc.okhttp.ProgressInterceptor
import sos.cc.okhttp.ProgressListener
import sos.cc.okhttp.replaceInterceptor

class `FirmwareModule_Companion_OkHttpClient$app_sosReleaseFactory`(
    val baseClientProvider: Provider<OkHttpClient>,
) : Factory<OkHttpClient> {
    override fun get(): OkHttpClient {
        val base = baseClientProvider.get()
        val builder = base.newBuilder()
        val timberInterceptor = HttpTimberInterceptor(FirmwareModule.log)
        // HEADERS logs request and response headers but not bodies, so firmware payloads are not
        // logged.
        timberInterceptor.level = HttpTimberInterceptor.Level.HEADERS
        builder.replaceInterceptor(timberInterceptor)
        // The listener is created once per `get`, so `lastStep` is shared by every download made
        // through the returned client and is not reset between them.
        val progressInterceptor = ProgressInterceptor(object : ProgressListener {
            // Progress is logged once per 10 MB step.
            var lastStep = 0L

            // When `done` is true, only "Download finished." is logged, whatever the step. Each
            // log call is guarded by `isLoggable` so the message is only built when verbose
            // logging is on.
            override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                if (done) {
                    val log = FirmwareModule.log
                    if (log.isLoggable(Log.VERBOSE, null)) {
                        log.rawLog(Log.VERBOSE, null, null, "Download finished.")
                    }
                } else {
                    // Integer division gives the decimal 10 MB bucket: 25,000,000 bytes gives 25
                    // then 2. Bytes below 10,000,000 give 0, which matches the initial `lastStep`,
                    // so the first 10 MB are not logged.
                    val step = bytesRead / 1000000 / 10
                    if (lastStep != step) {
                        lastStep = step
                        // A length of zero or less, such as -1 for an unknown size, takes the "?"
                        // form instead of a percentage.
                        if (contentLength > 0L) {
                            // For example, 25,000,000 of 100,000,000 bytes gives 0.25 × 100,
                            // logged as 25%.
                            val percent = (bytesRead.toFloat() / contentLength * 100).toInt()
                            val log = FirmwareModule.log
                            if (log.isLoggable(Log.VERBOSE, null)) {
                                log.rawLog(
                                    Log.VERBOSE, null, null,
                                    "Downloaded $bytesRead/$contentLength bytes, $percent%",
                                )
                            }
                        } else {
                            val log = FirmwareModule.log
                            if (log.isLoggable(Log.VERBOSE, null)) {
                                log.rawLog(Log.VERBOSE, null, null, "Downloaded $bytesRead/? bytes")
                            }
                        }
                    }
                }
            }
        })
        // `addInterceptor` appends an application interceptor, so this one runs after any
        // interceptors already on the base client.
        builder.addInterceptor(progressInterceptor)
        return builder.build()
    }
}
