package sos.cc.telemetry

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import sos.cc.control.screenshot.helper.FlowableScreenshotHelper
import sos.cc.control.screenshot.helper.ScreenshotHelper
import sos.cc.control.screenshot.helper.ScreenshotHelper3
import sos.environment.observeFeatureFlag
import sos.environment.EnvironmentReader
import timber.log.Timber
import kotlin.time.Duration

class FeatureFlaggedScreenshotHelper(
    environmentReader: EnvironmentReader,
    private val helper: ScreenshotHelper3
) : FlowableScreenshotHelper {

    /**
     * Only the upload paths read this flag, so captureScreenshot is never gated.
     */
    private val enabledFlow = observeFeatureFlag(environmentReader, "screenshotCapture")

    override suspend fun captureScreenshot(): Any? {
        return helper.captureScreenshot()
    }

    /**
     * When disabled this throws IllegalStateException rather than returning null.
     */
    override suspend fun takeAndUploadScreenshot(request: ScreenshotHelper.Request): ScreenshotHelper.Result? =
        if (enabledFlow.first()) {
            helper.takeAndUploadScreenshot(request)
        } else {
            error("Screenshots are disabled for this device.")
        }

    override fun takeAndUploadScreenshotFlow(
        request: ScreenshotHelper.Request,
        interval: Duration
    ): Flow<ScreenshotHelper.Result> =
        enabledFlow.transformLatest { enabled ->
            if (enabled) {
                // transformLatest cancels this inner flow on every flag emission, even a repeated
                // true. Turning the flag off stops uploads, and each true restarts them with the
                // same request and interval.
                emitAll(helper.takeAndUploadScreenshotFlow(request, interval))
            } else {
                // While disabled, nothing is emitted until the flag emits again.
                if (Timber.isLoggable(Log.VERBOSE, null)) {
                    Timber.log(Log.VERBOSE, null, null, "Screenshots are disabled for this device.")
                }
            }
        }

    override fun asFlowable() = this

}
