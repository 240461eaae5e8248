/*
 * Keeps the debug on/off flag in a Kotlin MutableStateFlow.
 */
package sos.debug;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class InMemoryDebug implements Debug {
    /**
     * Public and mutable, so holders can change the flag and collectors see each new value.
     */
    public final MutableStateFlow<Boolean> state;

    public InMemoryDebug(boolean isBuildVariantDebug) {
        // The flow starts from the build-variant flag given to the constructor.
        state = StateFlowKt.MutableStateFlow(isBuildVariantDebug);
    }
}
