/*
 * Watches for system broadcasts that the wall clock or the time zone has changed, and turns each
 * one into a Unit emission on a Flow.
 */
package sos.control.time.android

import android.content.Context
import android.content.Intent.ACTION_TIMEZONE_CHANGED
import android.content.Intent.ACTION_TIME_CHANGED
import android.content.IntentFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sos.control.time.TimeObserver
import sos.extra.broadcastreceiver.ktx.broadcastFlow

class AndroidTimeObserver constructor(private val context: Context): TimeObserver {

  override fun changeFlow(): Flow<Unit> = IntentFilter()
      .apply {
        addAction(ACTION_TIME_CHANGED)
        addAction(ACTION_TIMEZONE_CHANGED)
      }
      .let {
        context.broadcastFlow(
            filter = it, handler = BackgroundThread.handler
        )
      }
      .map {  }
}
