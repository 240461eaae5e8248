/*
 * Turns broadcasts into coroutine calls. The flows register a receiver while collected and
 * unregister it when collection ends. broadcast suspends on an ordered broadcast and resumes with
 * the final result code. Most functions are further names forwarding to the registerReceiver flow
 * builders; only the flags variant and broadcast build their receiver here. BroadcastReceivers
 * repeats several of them as static methods for Java callers.
 */
package sos.extra.broadcastreceiver.ktx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.suspendCancellableCoroutine

// The names under which callers ask for a flow of received broadcasts; each collector registers
// its own receiver (see registerReceiver).

fun Context.broadcastFlow(filter: IntentFilter, handler: Handler?): Flow<Intent> =
    registerReceiver(filter, handler)

/**
 * Listens for the single action given, with the same lifetime as the filter variant.
 */
fun Context.broadcastFlow(action: String, handler: Handler?): Flow<Intent> =
    registerReceiver(action, handler)

/** As [broadcastFlow], registered with [flags] such as [Context.RECEIVER_EXPORTED]. */
fun Context.broadcastFlow(action: String, flags: Int, handler: Handler?): Flow<Intent> = channelFlow {
    // A new receiver per collection, so two collectors each get every broadcast, and cancelling
    // one leaves the other registered.
    val br = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // trySend returns at once, so onReceive never waits on the collector.
            trySend(intent)
        }
    }
    // ContextCompat deals with the flags on API levels whose platform call lacks them. A null
    // permission lets any sender's broadcast through.
    ContextCompat.registerReceiver(this@broadcastFlow, br, IntentFilter(action), null, handler, flags)
    // awaitClose keeps the flow open until the collector cancels, then unregisters, so the
    // receiver lives exactly as long as the collection.
    awaitClose { unregisterSafely(br) }
}

/**
 * The JvmName avoids a clash with the extension broadcastFlow, whose JVM signature would also be
 * (Context, IntentFilter, Handler).
 */
@JvmName("broadcastFlowOf")
fun broadcastFlow(context: Context, filter: IntentFilter, handler: Handler?): Flow<Intent> =
    context.registerReceiver(filter, handler)

/**
 * Renamed for the same reason, here against the action overload.
 */
@JvmName("broadcastFlowOf")
fun broadcastFlow(context: Context, action: String, handler: Handler?): Flow<Intent> =
    context.registerReceiver(action, handler)

/**
 * These names return the same flow that registerReceiver builds for the same arguments.
 */
fun Context.receiveBroadcasts(filter: IntentFilter, handler: Handler?) = registerReceiver(filter, handler)

fun Context.receiveBroadcasts(action: String, handler: Handler?) = registerReceiver(action, handler)

fun Context.broadcasts(filter: IntentFilter, handler: Handler?) = registerReceiver(filter, handler)

fun Context.broadcastReceivers(filter: IntentFilter, handler: Handler?) = registerReceiver(filter, handler)

fun Context.broadcastReceivers(action: String, handler: Handler?) = registerReceiver(action, handler)

fun Context.receiversFlow(filter: IntentFilter, handler: Handler?) = registerReceiver(filter, handler)

/**
 * Sends [intent] as an ordered broadcast starting with [initialCode] and returns the result code
 * that the last receiver left.
 */
suspend fun Context.broadcast(
    intent: Intent,
    handler: Handler?,
    initialCode: Int,
    receiverPermission: String? = null,
): Int = suspendCancellableCoroutine { c ->
    val resultReceiver = object : BroadcastReceiver() {
        // The result receiver runs after all other receivers, so resultCode is the code the last
        // one left, or initialCode if none changed it. For example, initialCode 0 and one receiver
        // calling setResultCode(1) resume with 1.
        override fun onReceive(context: Context, intent: Intent) {
            c.resume(resultCode)
        }
    }
    // Cancelling the waiting coroutine does not withdraw the broadcast. The result receiver still
    // runs later, and resuming the cancelled continuation then has no effect.
    sendOrderedBroadcast(intent, receiverPermission, resultReceiver, handler, initialCode, null, null)
}

/** The same calls for callers that name the file (and for Java). */
object BroadcastReceivers {
    @JvmStatic
    @JvmName("broadcastFlowOf")
fun broadcastFlow(context: Context, filter: IntentFilter, scheduler: Handler?): Flow<Intent> =
        context.registerReceiver(filter, scheduler)

    /**
     * Same flow as broadcastFlow(action, handler), as a static method.
     */
    @JvmStatic
    fun observe(context: Context, action: String, handler: Handler?): Flow<Intent> =
        context.registerReceiver(action, handler)

    @JvmStatic
    fun observeBroadcasts(context: Context, action: String, handler: Handler?): Flow<Intent> =
        context.registerReceiver(action, handler)

    /**
     * Unregisters the receiver the same way the flows do when collection ends.
     */
    @JvmStatic
    fun unregister(receiver: BroadcastReceiver, context: Context) = context.unregisterSafely(receiver)
}
