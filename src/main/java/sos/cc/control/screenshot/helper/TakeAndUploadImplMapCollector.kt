package sos.cc.control.screenshot.helper

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.HttpUrl
import sos.control.screenshot.ScreenshotMetadata

/** Forwards the upload result held as the second element of each pair. */
internal class TakeAndUploadImplMapCollector<T>(
  private val downstream: FlowCollector<Result<Pair<HttpUrl, ScreenshotMetadata>>>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Unchecked casts: a value that is not a Pair throws ClassCastException, and the first element
    // is discarded.
    val (_, result) = value as Pair<*, *>
    downstream.emit(result as Result<Pair<HttpUrl, ScreenshotMetadata>>)
  }
}
