/*
 * Bridges an OkHttp callback to a suspended coroutine: a response resumes the continuation, a
 * failure resumes it with the exception, and, used as the cancellation handler, the object cancels
 * the HTTP call.
 */
package sos.extra.okhttp

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ContinuationCallback(val call: Call, val continuation: CancellableContinuation<Response>) : Callback, Function1<Throwable?, Unit> {

    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call, e: IOException) {
        if (!call.isCanceled()) { // a canceled call has already cancelled the continuation
            continuation.resumeWithException(e)
        }
    }

    /**
     * Anything thrown by cancel is dropped so it does not escape the cancellation handler.
     */
    override operator fun invoke(cause: Throwable?) {
        try {
            call.cancel()
        } catch (_: Throwable) {
        }
    }
}
