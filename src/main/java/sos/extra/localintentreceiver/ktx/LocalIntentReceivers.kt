package sos.extra.localintentreceiver.ktx

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

import sos.extra.localintentreceiver.LocalIntentReceiver

object LocalIntentReceivers {

    /**
     * Blocks an IO thread until the receiver returns a result. Cancelling the calling coroutine
     * interrupts that wait.
     */
    suspend fun awaitResult(receiver : LocalIntentReceiver) : Any =
        runInterruptible(Dispatchers.IO) { // make Thread.interrupt interrupt `receiver.receive()`
            receiver.receive()
        }

}

/** Waits, on an IO thread that cancellation interrupts, for the result sent to this receiver. */
suspend fun LocalIntentReceiver.awaitResult(): LocalIntentReceiver.Result =
    runInterruptible(Dispatchers.IO) { receive() }
