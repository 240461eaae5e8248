package sos.cc.control.screenshot.helper

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.HttpUrl

/** Emits the requests for [url] (or an empty set) and continues only while the url is present. */
private suspend fun FlowCollector<Set<ScreenshotHelper3.Request>>.emitUrlRequests(
    url: HttpUrl,
    urlSets: Map<HttpUrl, Set<ScreenshotHelper3.Request>>
): Boolean {
    val requests = urlSets[url]
    // A missing url still emits an empty set; returning false tells the caller to stop.
    emit(requests ?: setOf())
    return requests != null
}
