/*
 * A Requirement that is always met: isSatisfied returns true directly without suspending, and
 * satisfactionFlow emits the single value SATISFIED and then completes.
 */
package sos.extra.requirements;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class SatisfiedImpl implements Requirement {

    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final SatisfiedImpl INSTANCE = new SatisfiedImpl();

    private SatisfiedImpl() {}

    @Override
    public final Object isSatisfied(Continuation continuation) {
        return Boolean.TRUE;
    }

    @Override
    public final Flow satisfactionFlow() {
        Satisfaction satisfaction = Satisfaction.SATISFIED;
        return FlowKt.flowOf(satisfaction);
    }
}
