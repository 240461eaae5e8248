/*
 * Holds one process-wide mutable flow for an enabled flag, starting as true.
 */
package sos.cc.control.power.display;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class DisplayPowerBridgeToggle {
	public static final MutableStateFlow<Boolean> enabledState = StateFlowKt.MutableStateFlow(Boolean.TRUE);
}
