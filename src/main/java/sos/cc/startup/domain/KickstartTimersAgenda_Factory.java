/*
 * Creates a KickstartTimersAgenda from a set assembled by a Dagger SetFactory and a
 * TimerSynchronizer.
 */
package sos.cc.startup.domain;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import java.util.Set;

import sos.cc.timer.TimerSynchronizer;

public final class KickstartTimersAgenda_Factory implements Factory<KickstartTimersAgenda> {
  /**
   * The SetFactory builds the set from its contributing providers on each get() call.
   */
  public final SetFactory setProvider;

  public final Provider timerSynchronizerProvider;

  public KickstartTimersAgenda_Factory(SetFactory setProvider,
      Provider timerSynchronizerProvider) {
    this.setProvider = setProvider;
    this.timerSynchronizerProvider = timerSynchronizerProvider;
  }

  @Override
  public KickstartTimersAgenda get() {
    // The raw Set cast leaves the element type unchecked. The set is passed first, then the
    // synchronizer.
    return new KickstartTimersAgenda((Set) setProvider.get(), (TimerSynchronizer) timerSynchronizerProvider.get());
  }
}
