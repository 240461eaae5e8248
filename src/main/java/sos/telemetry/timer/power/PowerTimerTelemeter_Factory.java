/*
 * Dagger factory that builds a new PowerTimerTelemeter per get() call, reading the PowerTimer
 * through a DelegateFactory.
 */
package sos.telemetry.timer.power;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.control.timer.power.PowerTimer;

public final class PowerTimerTelemeter_Factory implements Factory<PowerTimerTelemeter> {
    public final DelegateFactory powerTimerDelegate;

    public PowerTimerTelemeter_Factory(DelegateFactory powerTimerDelegate) {
        this.powerTimerDelegate = powerTimerDelegate;
    }

    @Override
    public PowerTimerTelemeter get() {
        // The raw DelegateFactory yields Object, hence the cast; Dagger's DelegateFactory throws
        // if get() runs before its delegate is set.
        return new PowerTimerTelemeter((PowerTimer) powerTimerDelegate.get());
    }
}
