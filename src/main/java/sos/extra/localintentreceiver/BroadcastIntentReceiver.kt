/*
 * Receives one result through a broadcast. The constructor registers a receiver for an intent
 * unique to this instance. getIntentSender wraps that intent in a PendingIntent for another app to
 * fire, and onReceive passes the result to receive() through a one-slot queue. Callbacks run on
 * the shared background thread, so a blocked offer does not stall the main thread. close cancels
 * the PendingIntent and unregisters the receiver.
 */
package sos.extra.localintentreceiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import sos.extra.broadcastreceiver.ktx.unregisterSafely

internal class BroadcastIntentReceiver(
    private val context: Context,
) : LocalIntentReceiver {

    companion object Factory

    /**
     * The queue holds one result. A second result waits up to five seconds for receive to take the
     * first, then is dropped, because offer's return value is ignored.
     */
    private val results: BlockingQueue<LocalIntentReceiver.Result> = LinkedBlockingQueue(1)

    private val resultReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            try {
                results.offer(LocalIntentReceiver.Result(resultCode, intent), 5, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                throw RuntimeException(e)
            }
        }
    }
    /**
     * The data URI holds this object's hash code, so each instance gets its own PendingIntent even
     * though all share request code 0.
     */
    private val intent = Intent("io.torronix.extra.localintentreceiver.ACTION").setPackage(context.packageName).setData(
        Uri.Builder().scheme("broadcast").opaquePart(hashCode().toString()).build()
    )


    init {
        val filter = IntentFilter("io.torronix.extra.localintentreceiver.ACTION").apply {
            addDataScheme("broadcast")
            // Must match the scheme-specific part of the intent's data.
            addDataSchemeSpecificPart(this@BroadcastIntentReceiver.hashCode().toString(), 0)
        }
        // From API 33 the export flag can be passed. NOT_EXPORTED stops other apps from
        // broadcasting to this receiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                resultReceiver,
                filter,
                null,
                BackgroundThread.handler.value,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(
                resultReceiver,
                filter,
                null,
                BackgroundThread.handler.value
            )
        }
    }

    override fun getIntentSender(): IntentSender {
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_MUTABLE
        ).intentSender;
    }

    override fun close() {
        PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE
        )?.cancel()
        context.unregisterSafely(resultReceiver)
    }

    override fun receive(): LocalIntentReceiver.Result {
        try {
            return results.take()
        } catch (e: InterruptedException) {
            throw RuntimeException(e)
        }
    }
}
