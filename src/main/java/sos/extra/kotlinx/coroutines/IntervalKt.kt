/*
 * Counts 0, 1, 2 and so on forever: 0 comes after initialDelay, then each value one period after
 * the previous emit returns, so slow collectors widen the gaps.
 */
package sos.extra.kotlinx.coroutines

import kotlin.time.Duration

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

fun interval(period: Duration, initialDelay: Duration) = flow {
    var iterations = 0L
    delay(initialDelay)
    emit(iterations++)
    while (true) {
        delay(period)
        emit(iterations++)
    }
}

fun periodicInterval(period: Duration) = interval(period, Duration.ZERO)
