package sos.cc.control.screenshot.helper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.HttpUrl
import sos.control.screenshot.ScreenshotMetadata

/**
 * Maps each pair to its result in upstream order; every collect starts a new upstream collection.
 */
internal class TakeAndUploadImplMapFlow(
  private val upstream: Flow<Pair<*, Result<Pair<HttpUrl, ScreenshotMetadata>>>>
)  : Flow<Result<Pair<HttpUrl, ScreenshotMetadata>>> {
  override suspend fun collect(collector: FlowCollector<Result<Pair<HttpUrl, ScreenshotMetadata>>>) {
    upstream.collect(TakeAndUploadImplMapCollector(collector))
  }
}
