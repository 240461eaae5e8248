package sos.telemetry.memory

import android.app.ActivityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

/** Reports the system's total and available memory once per interval. */
class MemoryTelemeter(
    private val activityManager: ActivityManager,
    private val intervalMillis: Flow<Int>,
) : Telemeter {

    override fun measurements(scope: CoroutineScope): Flow<Measurement<MemoryData>> =
        intervalMillis.distinctUntilChanged().transformLatest { interval ->
            while (true) {
                val info = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(info)
                emit(Measurement(metric, MemoryData(info.totalMem, info.availMem, info.lowMemory), MemoryData.serializer()))
                delay(interval.toLong())
            }
        }

    companion object Metrics {
        val metric = Metric("MEMORY", "memory", MemoryTelemeter::class)
    }
}
