package sos.cc.control.screenshot.helper

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.HttpUrl
import sos.control.screenshot.ScreenshotMetadata

/** Emits only successful upload results; failures are dropped. */
internal class TakeAndUploadOverloadNotNullCollector<T>(
  private val downstream: FlowCollector<Pair<HttpUrl, ScreenshotMetadata>>
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // The cast holds for the Result values the map flow emits; any other type throws here.
    val res = (value as Result<Pair<HttpUrl, ScreenshotMetadata>>).getOrNull()
    if (res != null) {
      downstream.emit(res)
    }
  }

}
