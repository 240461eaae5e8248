/*
 * Dagger factory for SchedulePowerAction.Factory. Each get() call builds a new instance and hands
 * over the two stored providers unresolved, so no dependency value is produced at this point.
 */
package sos.cc.action.device.timer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchedulePowerAction_Factory_Factory implements Factory<SchedulePowerAction.Factory> {
    public final Provider actionProvider;
    public final Provider powerProvider;

    public SchedulePowerAction_Factory_Factory(Provider actionProvider, Provider powerProvider) {
        this.actionProvider = actionProvider;
        this.powerProvider = powerProvider;
    }

    @Override
    public SchedulePowerAction.Factory get() {
        return new SchedulePowerAction.Factory(this.actionProvider, this.powerProvider);
    }
}
