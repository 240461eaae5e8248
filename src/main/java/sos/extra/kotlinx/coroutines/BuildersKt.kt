/*
 * Wraps kotlinx runBlocking so that reading Dispatchers.Main.immediate sets up the main dispatcher
 * before the blocking event loop starts.
 */
package sos.extra.kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

fun <T> runBlocking(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T,
): T {
    // Initializes the main dispatcher
    Dispatchers.Main.immediate
    return kotlinx.coroutines.runBlocking(context, block)
}
