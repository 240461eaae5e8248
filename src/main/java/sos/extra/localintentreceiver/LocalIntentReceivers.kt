package sos.extra.localintentreceiver

import android.content.Context
import android.util.Log

/**
 * Try to create a [RealLocalIntentReceiver], which does not need a Context.
 * Otherwise fall back to the BroadcastReceiver-based one.
 */
abstract class LocalIntentReceivers {

    companion object {
        @JvmStatic
        fun create(context: Context): LocalIntentReceiver {
            // Any Throwable from construction, errors included, selects the broadcast fallback,
            // which needs the context.
            return try {
                RealLocalIntentReceiver()
            } catch (e: Throwable) {
                Log.w("LocalIntentReceiver", "Couldn't create LocalIntentReceiver: ${e.message}")
                BroadcastIntentReceiver(context)
            }
        }
    }


}
