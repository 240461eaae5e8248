/*
 * Adapts a lazily obtained OkHttpClient to Call.Factory, and every kind value takes an identical
 * branch, so the client is first obtained on the first newCall and that Lazy instance is reused
 * afterwards.
 */
package app.http

import dagger.Lazy
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

internal class OkHttpCallFactory(
  private val lazyClient: Lazy<OkHttpClient>,
  private val kind: Int
) : Call.Factory {
  override fun newCall(request: Request): Call = when (kind) {
    0 -> lazyClient.get().newCall(request)
    1 -> lazyClient.get().newCall(request)
    2 -> lazyClient.get().newCall(request)
    3 -> lazyClient.get().newCall(request)
    else -> lazyClient.get().newCall(request)
  }
}
