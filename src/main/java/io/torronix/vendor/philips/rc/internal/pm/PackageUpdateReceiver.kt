/*
 * Finds the pending key whose package name equals the added package in the broadcast, removes it
 * and reports success.
 */
package io.torronix.vendor.philips.rc.internal.pm

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

@TargetApi(19)
class PackageUpdateReceiver(
    private val owner: PackageInstallObserverApi19,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val key = synchronized(owner) {
            owner.pendingKeys.firstOrNull {
                // For data like package:a.b, schemeSpecificPart yields a.b.
                it.packageName == intent.data!!.schemeSpecificPart!!
            }
        }
        if (key != null) {
            owner.removeKey(key)
            // A package-added broadcast only follows a completed install, so the result is always
            // true.
            owner.events.tryEmit(key.token to true)
        }
    }
}
