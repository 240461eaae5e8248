/*
 * Power action that asks the policy manager to reapply its policies and then runs the given block.
 * It does this by emitting Unit into the manager's reapplyRequests shared flow. MetroFactory takes
 * the PolicyManager from a provider, null-checks it, and wraps it.
 */
package sos.cc.action.device.power;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.SharedFlowImpl;

import sos.policy.manager.PolicyManager;
import sos.policy.manager.PolicyManagerImpl;

import unnamed.ThunkDispatcher;

public final class ReapplyPolicy implements PowerAction {

    public final PolicyManager policyManager;

    public ReapplyPolicy(PolicyManager policyManager) {
        this.policyManager = policyManager;
    }

    @Override
    public Object perform(ThunkDispatcher block, Continuation continuation) {

        // The cast requires a PolicyManagerImpl, because the flow field is only reached through
        // that type.
        PolicyManagerImpl policyManager = (PolicyManagerImpl) this.policyManager;
        Unit unit = Unit.INSTANCE;
        SharedFlowImpl flow = policyManager.reapplyRequests;
        flow.getClass();
        // The tryEmit call does not suspend, and its boolean result is ignored. If the flow cannot
        // accept the value right away, this request is dropped.
        flow.tryEmit(unit);
        // The block runs after the emit, whether or not the emit succeeded.
        block.invoke();

        return unit;
    }

    public static final class MetroFactory implements Factory<ReapplyPolicy> {

        public static final Companion Companion = new Companion();

        public final Provider provider;

        public MetroFactory(Provider provider) {
            this.provider = provider;
        }

        @Override
        public ReapplyPolicy invoke() {
            PolicyManager policyManager = (PolicyManager) provider.invoke();
            // Null check: a null PolicyManager from the provider throws NullPointerException here.
            policyManager.getClass();
            return new ReapplyPolicy(policyManager);
        }

        public static final class Companion {
        }
    }
}
