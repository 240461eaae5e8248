/*
 * Adapts a flow of rule lists into a flow of proto messages. It wraps each collector so that every
 * list is converted as it arrives.
 */
package sos.control.timer.brightness.aidl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.control.timer.brightness.BrightnessTimerRule

class RulesFlow(private val upstream: Flow<List<BrightnessTimerRule>>) : Flow<BrightnessTimerRulesProto> {

    override suspend fun collect(collector: FlowCollector<BrightnessTimerRulesProto>) = upstream.collect(RulesFlowCollector(collector))
}
