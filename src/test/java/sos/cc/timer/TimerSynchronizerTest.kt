/*
 * Checks that a time-change broadcast handed to TimeChangedReceiver reaches a registered
 * time-sensitive timer through TimerSynchronizer. The timer completes a deferred when it is
 * reached. The test starts the synchronizer, waits until its time-change flow has a subscriber,
 * feeds the receiver the broadcast and then waits for the deferred.
 */
package sos.cc.timer

import android.content.Context
import android.content.Intent
import dagger.internal.SetFactory
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sos.cc.TimeChangedReceiver
import sos.control.timer.TimeSensitive

/** J67: a time change received by the receiver reaches every time-sensitive timer. */
@RunWith(RobolectricTestRunner::class)
class TimerSynchronizerTest {

    @Test
    fun timeChangeBroadcastReachesTheTimers() = runBlocking {
        val reached = CompletableDeferred<Unit>()
        val timer = object : TimeSensitive {
            override suspend fun awaitNextTime() {}
            override suspend fun onTimeReached() { reached.complete(Unit) }
        }
        // Dagger's set factory is built for one single-element provider and no collection
        // providers, so the set holds just this timer.
        val synchronizer = TimerSynchronizer(SetFactory.builder<TimeSensitive>(1, 0).addProvider { timer }.build())
        synchronizer.start(GlobalScope)
        // A change sent before the synchronizer listens is not kept.
        withTimeout(5_000) { synchronizer.timeChanges.subscriptionCount.first { it > 0 } }

        // The receiver is called directly with the broadcast intent; no system delivery is
        // involved.
        TimeChangedReceiver(synchronizer).onReceive(RuntimeEnvironment.getApplication() as Context, Intent(Intent.ACTION_TIME_CHANGED))

        // Fails after 5 s if the change never reaches the timer.
        withTimeout(5_000) { reached.await() }
    }
}
