/*
 * Builds a new TimerSynchronizer on each get call and hands it the SetFactory itself, not a set
 * resolved from it.
 */
package sos.cc.timer;

import dagger.internal.Factory;
import dagger.internal.SetFactory;

public final class TimerSynchronizer_Factory implements Factory<TimerSynchronizer> {
  public final SetFactory setProvider;

  public TimerSynchronizer_Factory(SetFactory setProvider) {
    this.setProvider = setProvider;
  }

  @Override
  public TimerSynchronizer get() {
    return new TimerSynchronizer(setProvider);
  }
}
