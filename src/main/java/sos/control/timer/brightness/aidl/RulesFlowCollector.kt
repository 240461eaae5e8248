/*
 * Converts each rule list to its proto form and forwards it to the wrapped collector, one emission
 * for one.
 */
package sos.control.timer.brightness.aidl

import kotlinx.coroutines.flow.FlowCollector
import sos.control.timer.brightness.BrightnessTimerRule

class RulesFlowCollector(private val collector: FlowCollector<BrightnessTimerRulesProto>): FlowCollector<List<BrightnessTimerRule>> {

    override suspend fun emit(value: List<BrightnessTimerRule>) = collector.emit(value.toProto())
}
