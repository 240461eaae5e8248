/*
 * Dagger factory that builds a new ProprietaryPowerTimerTelemeter per get() call, taking its timer
 * from a DelegateFactory.
 */
package sos.telemetry.timer.power.proprietary;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.control.timer.power.proprietary.ProprietaryPowerTimer;

public final class ProprietaryPowerTimerTelemeter_Factory implements Factory<ProprietaryPowerTimerTelemeter> {
    public final DelegateFactory proprietaryPowerTimerDelegate;

    public ProprietaryPowerTimerTelemeter_Factory(DelegateFactory proprietaryPowerTimerDelegate) {
        this.proprietaryPowerTimerDelegate = proprietaryPowerTimerDelegate;
    }

    @Override
    public ProprietaryPowerTimerTelemeter get() {
        // The raw DelegateFactory returns Object, so the cast is required; calling get() before
        // Dagger sets the delegate throws an IllegalStateException.
        return new ProprietaryPowerTimerTelemeter((ProprietaryPowerTimer) proprietaryPowerTimerDelegate.get());
    }
}
