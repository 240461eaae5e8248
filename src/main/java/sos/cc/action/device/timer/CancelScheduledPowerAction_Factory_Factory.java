/*
 * Dagger factory that produces a CancelScheduledPowerAction.Factory. Each get() builds a new
 * instance and passes the action and power providers through as providers, without calling their
 * get().
 */
package sos.cc.action.device.timer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelScheduledPowerAction_Factory_Factory implements Factory<CancelScheduledPowerAction.Factory> {
    public final Provider actionProvider;
    public final Provider powerProvider;

    public CancelScheduledPowerAction_Factory_Factory(Provider actionProvider, Provider powerProvider) {
        this.actionProvider = actionProvider;
        this.powerProvider = powerProvider;
    }

    @Override
    public CancelScheduledPowerAction.Factory get() {
        // Neither provider is resolved here, so no action or power object is created when this
        // Factory is built.
        return new CancelScheduledPowerAction.Factory(this.actionProvider, this.powerProvider);
    }
}
