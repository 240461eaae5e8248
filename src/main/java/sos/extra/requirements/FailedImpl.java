/*
 * Requirement that is never met: isSatisfied returns false at once without suspending, and the
 * flow emits a single FAILED value and completes.
 */
package sos.extra.requirements;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FailedImpl implements Requirement {

    public static final FailedImpl INSTANCE = new FailedImpl();

    @Override
    public final Object isSatisfied(Continuation continuation) {
        return false;
    }

    @Override
    public final Flow satisfactionFlow() {
        Satisfaction satisfaction = Satisfaction.FAILED;
        return FlowKt.flowOf(satisfaction);
    }

}
