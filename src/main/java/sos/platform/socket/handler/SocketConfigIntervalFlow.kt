/*
 * Forwards every value of periodicInterval(interval) into this Long collector, suspending for as
 * long as that flow runs.
 */
package sos.platform.socket.handler

import kotlin.time.Duration
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import sos.extra.kotlinx.coroutines.periodicInterval

internal suspend fun FlowCollector<Long>.emitSocketConfigIntervals(
	interval: Duration,
) {
	periodicInterval(interval)
		.also { emitAll(it) }
}
