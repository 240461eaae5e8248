package sos.telemetry.cpu

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

/**
 * Samples the aggregate `cpu` line of [statFile] once per interval and reports how busy the CPUs
 * were between two samples. Where the file can't be read, nothing is reported.
 */
class CpuTelemeter(
    private val intervalMillis: Flow<Int>,
    private val statFile: File = File("/proc/stat"),
) : Telemeter {

    override fun measurements(scope: CoroutineScope): Flow<Measurement<CpuData>> =
        intervalMillis.distinctUntilChanged().transformLatest { interval ->
            var previous = readTimes() ?: return@transformLatest
            while (true) {
                delay(interval.toLong())
                val current = readTimes() ?: return@transformLatest
                val total = current.sum() - previous.sum()
                val idle = current.idle() - previous.idle()
                previous = current
                if (total <= 0) continue
                val usage = 100f * (total - idle) / total
                emit(Measurement(metric, CpuData(usage, Runtime.getRuntime().availableProcessors()), CpuData.serializer()))
            }
        }.flowOn(Dispatchers.IO)

    /** user, nice, system, idle, iowait, ... jiffies of the aggregate line, or null if unreadable. */
    private fun readTimes(): LongArray? = runCatching {
        statFile.useLines { lines -> lines.first { it.startsWith("cpu ") } }
            .trim().split(Regex("\\s+")).drop(1).map { it.toLong() }.toLongArray()
    }.getOrNull()

    // Idle time counts iowait too, where the kernel reports it.
    private fun LongArray.idle(): Long = this[3] + (getOrNull(4) ?: 0L)

    companion object Metrics {
        val metric = Metric("CPU", "cpu", CpuTelemeter::class)
    }
}
