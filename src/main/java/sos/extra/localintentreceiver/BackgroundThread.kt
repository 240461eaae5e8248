package sos.extra.localintentreceiver

import util.HandlerThreads

object BackgroundThread {
    /**
     * Started only on first use of handler, and shared by every BroadcastIntentReceiver.
     */
    private val thread = lazy { HandlerThreads.startHandlerThread("LocalIntentReceiver-Thread") }
    val handler = lazy { android.os.Handler(thread.value.looper) }
}
