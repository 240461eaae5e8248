/*
 * Telemeter whose flow emits just the absent app-version pair, under a metric tagged with this
 * class as owner.
 */
package sos.telemetry.app.version

import dev.zacsweers.metro.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sos.telemetry.Measurement
import sos.telemetry.Telemeter

@Inject
internal class AbsentOnlyAppVersionTelemeter : Telemeter {
	companion object {
		/**
		 * Only the owner differs from the shared metric; both string identifiers are kept.
		 */
		private val absentOnlyMetric =
			AppVersionTelemeter.appVersionMetric.copy(owner = AbsentOnlyAppVersionTelemeter::class)
	}

	override fun measurements(scope: CoroutineScope): Flow<Measurement<*>> = flow {
		AppVersionTelemeter.emitAbsentAppVersionData(collector = this, metric = absentOnlyMetric)
	}
}
