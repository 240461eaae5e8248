package sos.platform.socket.handler

import android.os.SystemClock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 1) Collects from the upstream without changing the values.
 * 2) Emits the first upstream value and suppresses all other values for the given time span.
 */
internal fun <T> Flow<T>.throttleFirst(
    periodMillis: Long,
): Flow<T> = flow {
    var lastEmitTime = SystemClock.elapsedRealtime()
    var suppressed = false
    this@throttleFirst.collect { value: T ->
        val mNow = SystemClock.elapsedRealtime()
        if (mNow - lastEmitTime >= periodMillis) {
            val times: Long = (mNow - lastEmitTime) / periodMillis
            // Advances by whole periods so windows stay aligned to collection start. For example,
            // with period 100 and 250 ms elapsed, times is 2 and the window start moves 200.
            lastEmitTime += times * periodMillis
            suppressed = false
        }
        if (!suppressed) {
            emit(value)
            suppressed = true
        }
    }
}
