/*
 * Builds WaitForClockAgenda from a context held as a fixed instance and a GoodEnoughTime provider
 * that is resolved on each get.
 */
package sos.agenda.cc.clock;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.control.time.good.GoodEnoughTime;

public final class WaitForClockAgenda_Factory implements Factory<WaitForClockAgenda> {
  public final InstanceFactory contextProvider;

  public final Provider<GoodEnoughTime> goodEnoughTimeProvider;

  public WaitForClockAgenda_Factory(InstanceFactory contextProvider,
      Provider<GoodEnoughTime> goodEnoughTimeProvider) {
    this.contextProvider = contextProvider;
    this.goodEnoughTimeProvider = goodEnoughTimeProvider;
  }

  @Override
  public WaitForClockAgenda get() {
    // The context comes from a raw InstanceFactory, so it is cast back to Context here.
    return new WaitForClockAgenda((Context) contextProvider.get(), goodEnoughTimeProvider.get());
  }
}
