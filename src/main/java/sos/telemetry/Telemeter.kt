/*
 * A telemetry source: each caller gets a flow of measurements tied to the scope it passes.
 */
package sos.telemetry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * A source of telemetry: collecting [measurements] measures its metric(s) and emits each value as
 * a [Measurement]; the flow may run as long as [scope] lives.
 */
interface Telemeter {
	fun measurements(scope: CoroutineScope): Flow<Measurement<*>>
}
