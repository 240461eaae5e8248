/*
 * Keeps a content-power flag in memory as a state flow that starts as true.
 */
package sos.control.power.content;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class InMemoryContentPower implements ContentPower {

	public final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(Boolean.TRUE);
	/**
	 * Read-only view of stateFlow, so readers see each change but cannot set the value.
	 */
	public final Flow flow = FlowKt.asStateFlow(stateFlow);

}
