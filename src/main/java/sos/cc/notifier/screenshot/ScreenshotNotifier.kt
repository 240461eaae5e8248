package sos.cc.notifier.screenshot

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import sos.cc.action.device.screenshot.SaveTakenScreenshot
import sos.cc.control.screenshot.helper.FlowableScreenshotHelper
import sos.cc.notifier.Notifier
import sos.control.screenshot.ScreenshotMetadata
import sos.identity.IdentityManager
import timber.log.Timber

/**
 * Takes and uploads a screenshot of the device every interval the hint gives, and tells the
 * platform where each upload went (Screen.SaveTakenScreenshot).
 */
class ScreenshotNotifier(
    private val screenshotHelper: FlowableScreenshotHelper,
    private val identityManager: IdentityManager,
    private val saveScreenshotFactory: SaveTakenScreenshot.Factory,
) : Notifier {

    /**
     * Each new interval cancels the running screenshot loop and restarts it with the new period.
     */
    override fun notify(scope: CoroutineScope, intervalHint: Flow<*>): Job =
        scope.launch(exceptionHandler) {
            intervalHint.collectLatest { interval ->
                interval as Duration
                uploads(interval.inWholeMilliseconds).collect { (url, _) -> report(url) }
            }
        }

    /** Takes and uploads one new screenshot now and reports it; the flow's next one is never due. */
    suspend fun notifyOnce() {
        val (url, _) = uploads(minimumAgeMillis = Long.MAX_VALUE).first()
        report(url)
    }

    /** The helper emits each uploaded screenshot's URL with its metadata. */
    @Suppress("UNCHECKED_CAST")
    private fun uploads(minimumAgeMillis: Long) =
        screenshotHelper.deviceScreenshotFlow(minimumAgeMillis) as Flow<Pair<HttpUrl, ScreenshotMetadata>>

    private suspend fun report(url: HttpUrl) {
        logger.v { "Will report screenshot $url..." }
        val deviceUid = identityManager.getDeviceUid().value
        saveScreenshotFactory.create(deviceUid, url).perform()
    }

    private companion object {
        val logger = Timber.tagged("ScreenshotNotifier")

        /**
         * Logs the failure that ends the launched job.
         */
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            logger.e(exception) { "Fatal error in notifier." }
        }
    }
}
