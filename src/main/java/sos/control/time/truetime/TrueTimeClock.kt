package sos.control.time.truetime

import com.instacart.library.truetime.TrueTime
import com.instacart.library.truetime.TrueTimeRx
import kotlin.time.Duration
import kotlinx.coroutines.rx2.await
import sos.extra.clock.Clock
import sos.extra.clock.TimeMarkClock

/**
 * Syncs [TrueTime] with the NTP host and returns a [Clock] that continues from the synced time.
 */
public suspend fun FreshTrueTimeClock(timeout: Duration, retryCountMax: Int, ntpServerHost: suspend () -> String): Clock {

    // Errors become a Result and getOrThrow rethrows them to the caller; a 10-second timeout is
    // passed as 10000 ms.
    val date = TrueTimeRx.build()
        .withConnectionTimeout(timeout.inWholeMilliseconds.toInt())
        .withRetryCount(retryCountMax)
        .initializeNtp(ntpServerHost())
        .map { Result.success(TrueTime.now()) }
        .onErrorReturn { Result.failure(it) }
        .await()
        .getOrThrow()

    return TimeMarkClock(date.time)
}
