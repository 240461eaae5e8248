/*
 * Runs due timers when a broadcast arrives: it injects the executor, then calls
 * TimerManager.execute on a background coroutine, with goAsync keeping the broadcast pending until
 * that work ends.
 */
package sos.cc.timer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.android.AndroidInjection
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sos.control.timer.TimerExecutor
import sos.control.timer.TimerManager
import timber.log.Timber

internal class TimerReceiver : BroadcastReceiver() {

  @Inject lateinit var timerExecutor: TimerExecutor

  override fun onReceive(context: Context, intent: Intent) {
    Timber.d("Timer executor firing!")
    // Fills timerExecutor, so it must run before timerExecutor is read.
    AndroidInjection.inject(this, context)

    val pendingResult = goAsync()
    @OptIn(DelicateCoroutinesApi::class)
    GlobalScope.launch {
      try {
        (timerExecutor as TimerManager).execute()
      } finally {
        // Calling finish in finally releases the pending broadcast even if execute throws.
        pendingResult.finish()
      }
    }
  }
}
