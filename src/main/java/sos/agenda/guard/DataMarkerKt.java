package sos.agenda.guard;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowKt;

public abstract class DataMarkerKt {
    /** Suspends until the marker reports that it has data. */
    public static Object awaitHasData(DataMarker marker, Continuation continuation) {
        // The result is either the value or the coroutine suspension marker, and callers must
        // handle both.
        return FlowKt.q(marker.hasDataFlow(), new DataMarker$awaitHasData$2(null), continuation);
    }
}
