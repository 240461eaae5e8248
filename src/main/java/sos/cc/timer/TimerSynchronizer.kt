/*
 * Debounces time-change signals, then calls onTimeReached on each TimeSensitive in the provided
 * set. Emitters push Unit into timeChanges, and the collector launched by start notifies once a
 * second has passed with no new signal.
 */
package sos.cc.timer

import dagger.internal.SetFactory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import sos.control.timer.TimeSensitive
import timber.log.Timber

class TimerSynchronizer(private val timeSensitivesProvider: SetFactory<*>) {

    /**
     * Emitting never has to wait: the single buffer slot drops older signals, and any signal sent
     * before start has subscribed is lost.
     */
    val timeChanges = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private suspend fun onTimeChangedImpl() {
        timeSensitivesProvider.get().filterIsInstance<TimeSensitive>().forEach { timeSensitive ->
            try {
                timeSensitive.onTimeReached()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the collector can stop; any other failure is logged
                // and the next item is still notified.
                throw e
            } catch (e: Throwable) {
                Timber.e(e, "Failed to notify time change to $timeSensitive.")
            }
        }
    }

    fun start(scope: GlobalScope) {
        scope.launch {
            timeChanges.debounce(1000).collect {
                Timber.d("Notifying timers that time changed...")
                onTimeChangedImpl()
            }
        }
    }

}
