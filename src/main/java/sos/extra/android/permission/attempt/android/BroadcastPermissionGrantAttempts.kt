/*
 * Signals permission grant attempts inside this app through a broadcast. sendGrantAttempt sends an
 * intent with this action, and grantAttempts maps each received broadcast of the same action to a
 * Unit event. Any collector can then re-check permissions whenever another part of the app reports
 * an attempt.
 */
package sos.extra.android.permission.attempt.android

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.map
import sos.extra.android.permission.attempt.PermissionGrantAttempts
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart

class BroadcastPermissionGrantAttempts(
	val context: Context)
	: PermissionGrantAttempts {
	
	/**
	 * Setting the package limits delivery to receivers in this app.
	 */
	val intent: Intent = Intent(PERMISSION_GRANT_ATTEMPT).setPackage(context.packageName)
	
	// Emits once on start, then on every grant attempt broadcast
	override val grantAttempts = mergeWithDelayedStart(
		{ emit(Unit) },
		broadcastFlow(context, PERMISSION_GRANT_ATTEMPT, BackgroundThread.handler).map { Unit }
	)
	// Another name callers use.
	val attempts get() = grantAttempts
	
	override fun sendGrantAttempt() {
		context.sendBroadcast(intent)
	}
	
	private companion object {
		private const val PERMISSION_GRANT_ATTEMPT = "io.torronix.intent.action.MARK_PERMISSION_GRANT_ATTEMPT"
	}
	
}
