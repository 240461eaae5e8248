/*
 * Asks for an app restart by sending a broadcast action instead of restarting directly.
 */
package sos.control.power.restart.android.broadcast

import android.content.Context
import android.content.Intent
import sos.control.power.ApplicationRestarter

class AppRestartBroadcaster(
  private val context: Context
): ApplicationRestarter {
  override fun restartApplication(useStatusIntent: Boolean) {
    val intent = Intent("io.torronix.intent.action.RESTART_APP").apply {
      // Receivers declared only in a manifest do not get this broadcast.
      addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
    }
    // Only receivers holding this permission are delivered the intent.
    context.sendBroadcast(intent, "io.torronix.permission.RECEIVE_RESTART_APP")
  }
}
