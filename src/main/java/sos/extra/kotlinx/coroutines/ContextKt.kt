package sos.extra.kotlinx.coroutines

import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Blocks the calling thread (typically a binder thread) until [block] has run on the main thread.
 * Called on the main thread, [block] runs in place, since waiting for the main thread there would
 * never end.
 */
fun <T> runOnMainContext(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T,
): T = if (Looper.myLooper() == Looper.getMainLooper()) {
    runBlocking(context, block)
} else {
    runBlocking(context) { withContext(Dispatchers.Main, block) }
}

/** Blocks the calling thread until [block] has run on [Dispatchers.Default]. */
fun <T> runOnDefaultContext(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T,
): T = runBlocking(context) { withContext(Dispatchers.Default, block) }
