/*
 * Collects one result through an in-process LocalIntentSender subclass, so no receiver
 * registration or Context is needed and close has nothing to release. send feeds a one-slot queue,
 * and receive blocks on that queue.
 */
package sos.extra.localintentreceiver

import android.content.Intent
import android.content.IntentSender
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import sos.extra.localintentsender.IntentSenderCompat
import sos.extra.localintentsender.LocalIntentSender

/**
 * One that receives the result through a [LocalIntentSender].
 */
internal class RealLocalIntentReceiver : LocalIntentReceiver {

    companion object Factory

    /**
     * Same one-slot rule as the broadcast version: a further send waits up to five seconds, then
     * its result is discarded.
     */
    private val results: BlockingQueue<LocalIntentReceiver.Result> = LinkedBlockingQueue(1)
    private val localSender =
        object : LocalIntentSender() {
            override fun send(
                resultCode: Int,
                intent: Intent,
            ) {
                try {
                    results.offer(LocalIntentReceiver.Result(resultCode, intent), 5, TimeUnit.SECONDS)
                } catch (e: InterruptedException) {
                    throw RuntimeException(e)
                }
            }
        }


    override fun getIntentSender(): IntentSender {
        return IntentSenderCompat.create(localSender)
    }

    override fun receive(): LocalIntentReceiver.Result {
        try {
            // Blocks with no timeout until send delivers a result.
            return results.take()
        } catch (e: InterruptedException) {
            throw RuntimeException(e)
        }
    }

    override fun close() {
        // nothing
    }

}
