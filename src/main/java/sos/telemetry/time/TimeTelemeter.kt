package sos.telemetry.time

import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sos.control.time.TimeObserver
import sos.control.time.ntp.NtpManager
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

class TimeTelemeter(
    private val observer: TimeObserver,
    private val ntps: NtpManager
): Telemeter {

    companion object Metrics {
        val metric = Metric("DATETIME", "datetime", TimeTelemeter::class)
    }

    /**
     * Nothing is emitted until ntps.observeNtpServer() emits once, because combine waits for both sources.
     * Changes within one second collapse into one measurement, and identical timezone/server pairs
     * are dropped.
     */
    override fun measurements(scope: CoroutineScope): Flow<Measurement<TimeData>> {
        val observeChanges = observer.changeFlow()
        // Emits once on collection so the current timezone is reported immediately
        return mergeWithDelayedStart({ emit(Unit) }, observeChanges)
                .map { TimeZone.getDefault().id }
                .combine(ntps.observeNtpServer()) { id, server ->
                    TimeData(timezone = id, ntpServer = server)
                }
                .debounce(1000L)
                .distinctUntilChanged()
                .map { t -> Measurement(metric, t, TimeData.serializer()) }
    }


}
