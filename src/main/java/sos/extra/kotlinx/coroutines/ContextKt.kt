/*
 * Bridges blocking callers into coroutines. Both runOnDefaultContext overloads defer to
 * runOnMainContext, which readies the main dispatcher and then blocks in runBlocking until the
 * block returns.
 */
package sos.extra.kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Blocks the calling thread (typically a binder thread) until [block] has run in [context]. The
 * main dispatcher is set up first, so that [block] can switch to it.
 */
fun <T> runOnMainContext(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T,
): T {
    try {
        // Reading immediate forces the main dispatcher to load. Where there is none it throws
        // IllegalStateException, which is ignored.
        Dispatchers.Main.immediate
    } catch (e: IllegalStateException) {
        // No main dispatcher on this platform.
    }
    // Calling this on the main thread while the block switches to Dispatchers.Main would block
    // forever.
    return runBlocking(context, block)
}

/** [runOnMainContext] without context elements of the caller's own. */
fun <T> runOnDefaultContext(block: suspend CoroutineScope.() -> T): T =
    runOnMainContext(EmptyCoroutineContext, block)

/** The same, with [context] added to the blocking run (the form some callers use). */
fun <T> runOnDefaultContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    runOnMainContext(context, block)
