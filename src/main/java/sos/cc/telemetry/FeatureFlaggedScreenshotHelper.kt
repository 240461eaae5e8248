package sos.cc.telemetry

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import sos.cc.control.screenshot.helper.FlowableScreenshotHelper
import sos.cc.control.screenshot.helper.RefCounted
import sos.cc.control.screenshot.helper.ScreenshotHelper3
import sos.environment.observeFeatureFlag
import sos.environment.EnvironmentReader
import timber.log.Timber
import okhttp3.HttpUrl
import sos.control.screenshot.ScreenshotMetadata

class FeatureFlaggedScreenshotHelper(
    environmentReader: EnvironmentReader,
    private val helper: ScreenshotHelper3
) : FlowableScreenshotHelper {

    /**
     * Only the upload paths read this flag, so capture is never gated.
     */
    private val enabledFlow = observeFeatureFlag(environmentReader, "screenshotCapture")

    override suspend fun capture(): RefCounted<ByteArray>? {
        return helper.capture()
    }

    override suspend fun download(url: HttpUrl): RefCounted<ByteArray>? = helper.download(url)

    override fun screenshotFlow(url: HttpUrl?, minimumAgeMillis: Long): Flow<*> =
        gated { helper.screenshotFlow(url, minimumAgeMillis) }

    override fun deviceScreenshotFlow(minimumAgeMillis: Long): Flow<*> =
        gated { helper.deviceScreenshotFlow(minimumAgeMillis) }

    private fun gated(uploads: () -> Flow<Pair<HttpUrl, ScreenshotMetadata>>): Flow<Pair<HttpUrl, ScreenshotMetadata>> =
        enabledFlow.transformLatest { enabled ->
            if (enabled) {
                // transformLatest cancels this inner flow on every flag emission, even a repeated
                // true. Turning the flag off stops uploads, and each true restarts them with the
                // same url and minimum age.
                emitAll(uploads())
            } else {
                // While disabled, nothing is emitted until the flag emits again.
                if (Timber.isLoggable(Log.VERBOSE, null)) {
                    Timber.log(Log.VERBOSE, null, null, "Screenshots are disabled for this device.")
                }
            }
        }

    override fun toFlowable() = this

}
