package sos.extra.kotlinx.coroutines

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Blocks the calling thread until block finishes and returns its result.
 */
fun runBlocking(block: suspend CoroutineScope.() -> Any): Any? {
    val context = EmptyCoroutineContext
    // Initializes the main dispatcher
    Dispatchers.Main.immediate
    return kotlinx.coroutines.runBlocking(context, block)
}
