@file:JvmName("BroadcastReceiversKt")

package sos.extra.broadcastreceiver.ktx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler

import kotlin.coroutines.resume

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Await for a [BroadcastReceiver] to receive an [Intent].
 *
 * @param context Any [Context] that can [Context.registerReceiver]
 * @param filter An [IntentFilter] for your receiver.
 * @param broadcastPermission Permission to register with
 * @param handler Optional [Handler], otherwise the executor is the method that receives the [Intent].
 * @return The [Intent] received
 * @see Context.registerReceiver
 */
suspend fun awaitBroadcast(
    context: Context,
    filter: IntentFilter,
    broadcastPermission: String?,
    handler: Handler?
): Intent = suspendCancellableCoroutine { c ->
    val br = object : BroadcastReceiver() {
        override fun onReceive(receiverContext: Context, intent: Intent) {
            // Unregister from the context it was registered with, not the one delivering the broadcast.
            context.unregisterSafely(this)
            try {
                c.resume(intent)
            } catch (e: Throwable) {
                c.resumeWith(Result.failure(e))
            }
        }
    }
    context.registerReceiver(br, filter, broadcastPermission, handler)
    // Cancelling the await unregisters the receiver. unregisterSafely tolerates it being removed
    // already by onReceive.
    c.invokeOnCancellation { context.unregisterSafely(br) }
}

/**
 * Produce a channel [Flow] of [Intent] when the [BroadcastReceiver] received one.
 *
 * @param filter An [IntentFilter] for your receiver.
 * @param handler Optional [Handler], otherwise the executor is the method that receives the [Intent].
 * @return The [Intent] received
 * @receiver Any [Context] that can [Context.registerReceiver]
 */
fun Context.registerReceiver(filter: IntentFilter, handler: Handler?): Flow<Intent> {
    // Each collector registers its own receiver, which is unregistered when collection stops.
    return channelFlow {
        val br = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // trySend never blocks the delivery thread. If the channel buffer is full, the
                // intent is dropped.
                trySend(intent)
            }
        }
        // A null permission accepts broadcasts from any sender.
        registerReceiver(br, filter, null, handler)
        awaitClose { unregisterSafely(br) }
    }
}

/** @see [Context.registerReceiver] */
fun Context.registerReceiver(action: String?, handler: Handler?) =
    registerReceiver(IntentFilter(action), handler)

/**
 * Ignores IllegalArgumentException from unregistering a receiver that is not registered, so a
 * double unregister is harmless.
 */
fun Context.unregisterSafely(receiver: BroadcastReceiver) {
    try {
        unregisterReceiver(receiver)
    } catch (x: IllegalArgumentException) {
        // Rethrown only when the receiver has debugUnregister set.
        if (receiver.debugUnregister) throw x
    }
}
