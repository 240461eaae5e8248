package sos.cc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import sos.cc.timer.TimerSynchronizer
import timber.log.Timber

class TimeChangedReceiver(private val timerSynchronizer: TimerSynchronizer) : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		Timber.v("Will notify timers that time changed...")
		// tryEmit never suspends the broadcast callback; a failed emit is ignored.
		timerSynchronizer.timeChanges.tryEmit(Unit)
	}
}
