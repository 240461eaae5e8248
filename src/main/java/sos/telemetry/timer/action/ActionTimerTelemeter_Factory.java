/*
 * Dagger factory returning a new ActionTimerTelemeter on each get() call, wrapping the ActionTimer
 * resolved from its provider at that moment.
 */
package sos.telemetry.timer.action;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.control.timer.action.ActionTimer;

public final class ActionTimerTelemeter_Factory implements Factory<ActionTimerTelemeter> {
    public final Provider<ActionTimer> actionTimerProvider;

    public ActionTimerTelemeter_Factory(Provider<ActionTimer> actionTimerProvider) {
        this.actionTimerProvider = actionTimerProvider;
    }

    @Override
    public ActionTimerTelemeter get() {
        return new ActionTimerTelemeter(actionTimerProvider.get());
    }
}
