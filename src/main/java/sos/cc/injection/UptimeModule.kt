/*
 * Supplies three uptime clocks as Flows of TimeMark, each measuring elapsed time from a different
 * start: device boot, ProcessStartTimes.startTime, or a value delivered by a bound service. The
 * first two emit one mark at once, while the third emits only after the service yields a start and
 * is then shared.
 */
package sos.cc.injection

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import dev.zacsweers.metro.ContributesTo
import dev.zacsweers.metro.Provides
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.TimeMark
import kotlin.time.toDuration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import sos.cc.ComponentBackgroundThread
import sos.extra.binder.ktx.bindService
import sos.extra.kotlinx.coroutines.asResult
import sos.info.uptime.ProcessStartTimes

@ContributesTo(dev.zacsweers.metro.AppScope::class)
interface UptimeModule {

    companion object {

        /**
         * The mark reads the clock on each call, so its one emission keeps advancing; it counts
         * from boot, including deep sleep.
         */
        @Provides
        fun SystemUptimeTimeMark(): Flow<TimeMark> = flowOf(object : TimeMark {
            override fun elapsedNow(): Duration =
                SystemClock.elapsedRealtimeNanos().toDuration(DurationUnit.NANOSECONDS)
        })

        @Provides
        fun ManagementUptimeTimeMark(): Flow<TimeMark> = flowOf(object : TimeMark {
            // startTime must be on the elapsedRealtime millisecond clock; e.g. 90000 now minus
            // 30000 start gives 60 seconds.
            override fun elapsedNow(): Duration =
                (SystemClock.elapsedRealtime() - ProcessStartTimes.startTime).toDuration(DurationUnit.MILLISECONDS)
        })

        @Provides
        fun FrontUptimeTimeMark(context: Context): Flow<TimeMark> {
            // The initial null and any failed result both map to null and are filtered out;
            // shareIn binds on the first collector, stays bound in GlobalScope and replays the
            // latest mark.
            return context.bindService(
                "TheatreServiceUptime",
                Intent("io.torronix.display.intent.action.BIND_THEATRE_SERVICE"),
                context::PackageCheck,
                ComponentBackgroundThread.handler,
                DispatchingTransform
            ).onStart {
                // No start time is known until the service is bound.
                emit(null)
            }.asResult().map { result ->
                result.getOrNull()?.let { start ->
                    object : TimeMark {
                        override fun elapsedNow(): Duration =
                            (SystemClock.elapsedRealtime() - start).toDuration(DurationUnit.MILLISECONDS)
                    }
                }
            }.filterNotNull().shareIn(scope = GlobalScope, started = SharingStarted.Lazily, replay = 1)
        }
    }
}
