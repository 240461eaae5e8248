package sos.extra.localintentreceiver

/**
 * One lazily started HandlerThread, whose Handler runs every receiver's broadcast callbacks.
 */
object BackgroundThread {
    private val thread = lazy { android.os.HandlerThread("LocalIntentReceiver-Thread").apply { start() } }
    val handler = lazy { android.os.Handler(thread.value.looper) }
}
