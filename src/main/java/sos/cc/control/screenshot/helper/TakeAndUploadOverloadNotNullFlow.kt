package sos.cc.control.screenshot.helper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.HttpUrl
import sos.control.screenshot.ScreenshotMetadata

/**
 * Chains onto the map flow directly, so pairs become results and failures drop in one pass.
 */
internal class TakeAndUploadOverloadNotNullFlow(
  private val upstream: TakeAndUploadImplMapFlow
) : Flow<Pair<HttpUrl, ScreenshotMetadata>> {

  override suspend fun collect(collector: FlowCollector<Pair<HttpUrl, ScreenshotMetadata>>) {
    upstream.collect(TakeAndUploadOverloadNotNullCollector(collector))
  }
}
