/*
 * Creates an EnsureGoodEnoughTimeAgenda from a GoodEnoughTime, a TimeManager, a Context and a
 * build-time-stamp provider.
 */
package sos.cc.startup;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.control.time.TimeManager;
import sos.control.time.good.GoodEnoughTime;

public final class EnsureGoodEnoughTimeAgenda_Factory implements Factory<EnsureGoodEnoughTimeAgenda> {
  public final Provider goodEnoughTimeProvider;

  /**
   * This field uses Dagger's own Provider type, while the two other Provider fields are
   * javax.inject types.
   */
  public final dagger.internal.Provider timeManagerProvider;

  public final InstanceFactory context;

  public final Provider buildTimeStampProvider;

  /**
   * The parameter order differs from both the field order and the agenda's argument order. Callers
   * must pass the context first and the build-time-stamp provider last.
   */
  public EnsureGoodEnoughTimeAgenda_Factory(InstanceFactory context,
      dagger.internal.Provider timeManagerProvider,
      Provider goodEnoughTimeProvider, Provider buildTimeStampProvider) {
    this.goodEnoughTimeProvider = goodEnoughTimeProvider;
    this.timeManagerProvider = timeManagerProvider;
    this.context = context;
    this.buildTimeStampProvider = buildTimeStampProvider;
  }

  @Override
  public EnsureGoodEnoughTimeAgenda get() {
    // The build-time-stamp provider is passed unresolved, so the agenda decides when to call get()
    // on it. The other three dependencies are resolved here.
    return new EnsureGoodEnoughTimeAgenda((GoodEnoughTime) goodEnoughTimeProvider.get(), (TimeManager) timeManagerProvider.get(), (Context) context.get(), buildTimeStampProvider);
  }
}
