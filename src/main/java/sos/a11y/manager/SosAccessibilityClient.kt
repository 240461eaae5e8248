package sos.a11y.manager

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import kotlin.io.use
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import sos.a11y.service.AccessibilityCommand
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.kotlinx.coroutines.observeContent

class SosAccessibilityClient(
  private val resolver: ContentResolver,
  authority: String,
) {
  private val baseUri = Uri.parse("content://$authority.a11y")
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO

  // Emits once on start and on every content change; true while the provider answers a query.
  val connected: Flow<Boolean> =
    mergeWithDelayedStart<Uri?>({ emit(null) }, resolver.observeContent(baseUri))
      .map {
        // A present cursor is closed and maps to Unit, while an unanswered query maps to null, so
        // the later map turns that into the Boolean.
        resolver
          .query(baseUri, null, null, null, null, null)
          ?.close()
      }
      .flowOn(dispatcher)
      .map { it != null }

  /**
   * Performs the [AccessibilityCommand] of the given type through the content
   * provider.
   *
   * If the call gets cancelled, the provider is signalled through a [CancellationSignal],
   * so it can perform any cleanup or rollback for the cancellation.
   */
  suspend fun performCancelable(type: KClass<out AccessibilityCommand>) {
    withContext(dispatcher) {
      suspendCancellableCoroutine<Unit> { continuation ->
        val cancellation = CancellationSignal()
        // Registered before the query blocks, so a cancellation reaches the provider meanwhile.
        continuation.invokeOnCancellation {
          cancellation.cancel()
        }

        // The path segment is the service's fully qualified class name. Any row in the cursor
        // fails the check, while an empty or null cursor is accepted.
        resolver
          .query(
            baseUri
              .buildUpon()
              .appendPath(type.java.name)
              .build(),
            null,
            null,
            null,
            null,
            cancellation
          )
          ?.use { cursor ->
            check(!cursor.moveToFirst()) { "unsupported result" }
          }

        continuation.resume(Unit)
      }
    }
  }

  suspend fun perform(
    type: KClass<out AccessibilityCommand>,
    method: String,
    args: Bundle,
  ): Bundle =
    withContext(dispatcher) {
      // The class name fills call's method slot and `method` fills its arg slot. A null reply
      // throws IllegalStateException.
      resolver
        .call(baseUri, type.java.name, method, args)
        ?: error("missing result")
    }
}
