/*
 * Suspends until an enqueued OkHttp call answers; cancelling the coroutine cancels the call
 * through the same callback object.
 */
package sos.extra.okhttp

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Response

suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->

    val continuationCallback = ContinuationCallback(this, continuation)
    enqueue(continuationCallback)
    continuation.invokeOnCancellation(continuationCallback)
}
