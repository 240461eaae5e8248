/*
 * Relaunches the wait-for-setup service after the device boots, while this receiver is enabled.
 * Only BOOT_COMPLETED is handled; other actions are logged and ignored, and a failed start is only
 * logged.
 */
package sos.provisioning.waitforsetup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import timber.log.Timber

class WaitForUserSetupCompleteReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.d { "${SystemClock.elapsedRealtime()} ms: $intent" }

        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> {
                if (!WaitForUserSetupCompleteService.startService(context)) {
                    Timber.e { "start failed" }
                }
            }
        }
    }
}
