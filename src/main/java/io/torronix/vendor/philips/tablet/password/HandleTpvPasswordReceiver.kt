/*
 * A broadcast receiver that runs the handler in a coroutine and keeps the broadcast pending until
 * the handler returns.
 */
package io.torronix.vendor.philips.tablet.password

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * On the scalar service's change-source broadcast, lets [handler] deal with the empty-password
 * prompt that Philips tablets show; the broadcast waits until it is done.
 */
class HandleTpvPasswordReceiver(private val handler: TpvPasswordHandler) : BroadcastReceiver() {

	@OptIn(DelicateCoroutinesApi::class)
	override fun onReceive(context: Context, intent: Intent) {
		// goAsync keeps the broadcast open after onReceive returns; finish runs in finally, so the
		// broadcast is released even when the handler throws.
		val result = goAsync()
		GlobalScope.launch {
			try {
				handler.handleEmptyPasswordActivity(context)
			} finally {
				result.finish()
			}
		}
	}
}
