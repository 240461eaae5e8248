/*
 * Builds a new HandlerTimerExecutionScheduler on each get call from a Context provider and a
 * PowerManager provider, and adds the Kotlin system clock as its time source.
 */
package sos.cc.timer;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import kotlin.time.Clock;

import sos.cc.injection.AndroidModule_PowerManagerFactory;

public final class HandlerTimerExecutionScheduler_Factory
    implements Factory<HandlerTimerExecutionScheduler> {
  public final InstanceFactory<Context> contextProvider;

  public final AndroidModule_PowerManagerFactory powerManagerProvider;

  public HandlerTimerExecutionScheduler_Factory(InstanceFactory<Context> contextProvider,
      AndroidModule_PowerManagerFactory powerManagerProvider) {
    this.contextProvider = contextProvider;
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public HandlerTimerExecutionScheduler get() {
    // Clock.System.INSTANCE is passed directly rather than injected, so every scheduler built here
    // reads real system time; the power manager value is cast because its provider returns an
    // untyped object.
    return new HandlerTimerExecutionScheduler(contextProvider.get(), Clock.System.INSTANCE,
        (PowerManager) powerManagerProvider.get());
  }
}
