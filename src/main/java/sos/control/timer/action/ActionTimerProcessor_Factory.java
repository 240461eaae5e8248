/*
 * Dagger factory that makes a new ActionTimerProcessor on each get(), passing it the ActionTimer
 * taken from the stored provider.
 */
package sos.control.timer.action;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActionTimerProcessor_Factory implements Factory<ActionTimerProcessor> {
  public final Provider actionTimerProvider;

  public ActionTimerProcessor_Factory(Provider actionTimerProvider) {
    this.actionTimerProvider = actionTimerProvider;
  }

  @Override
  public ActionTimerProcessor get() {
    return new ActionTimerProcessor((ActionTimer) actionTimerProvider.get());
  }
}
