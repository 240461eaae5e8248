/*
 * Builds a new AlarmTimerExecutionScheduler on each get call from the AlarmManager and Context
 * that its two stored providers supply.
 */
package sos.cc.timer;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_AlarmManagerFactory;

public final class AlarmTimerExecutionScheduler_Factory implements Factory<AlarmTimerExecutionScheduler> {
  public final AndroidModule_AlarmManagerFactory alarmManagerProvider;

  public final InstanceFactory<Context> contextProvider;

  public AlarmTimerExecutionScheduler_Factory(InstanceFactory<Context> contextProvider,
      AndroidModule_AlarmManagerFactory alarmManagerProvider) {
    this.alarmManagerProvider = alarmManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmTimerExecutionScheduler get() {
    // The alarm manager provider returns an untyped value, so it is cast to AlarmManager here, and
    // a scheduler is created on every call with nothing cached.
    return new AlarmTimerExecutionScheduler((AlarmManager) alarmManagerProvider.get(), contextProvider.get());
  }
}
