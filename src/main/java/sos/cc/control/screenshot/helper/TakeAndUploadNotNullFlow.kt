package sos.cc.control.screenshot.helper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.HttpUrl
import sos.control.screenshot.ScreenshotMetadata

/**
 * Narrows results to successful url and metadata pairs; an empty or all-failed upstream emits
 * nothing.
 */
internal class TakeAndUploadNotNullFlow(
  private val upstream: Flow<Result<Pair<HttpUrl, ScreenshotMetadata>>>
) : Flow<Pair<HttpUrl, ScreenshotMetadata>> {

  override suspend fun collect(collector: FlowCollector<Pair<HttpUrl, ScreenshotMetadata>>) {
    upstream.collect(TakeAndUploadNotNullCollector<Result<Pair<HttpUrl, ScreenshotMetadata>>>(collector))
  }

}
