/*
 * Builds an AndroidTimeManager for injection from a Context and an AlarmManager, both resolved
 * from providers each time get() runs.
 */
package sos.control.time.android;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_AlarmManagerFactory;

public final class AndroidTimeManager_Factory implements Factory<AndroidTimeManager> {
  public final AndroidModule_AlarmManagerFactory alarmManagerProvider;

  public final InstanceFactory contextProvider;

  /**
   * The Context provider comes first here.
   */
  public AndroidTimeManager_Factory(InstanceFactory contextProvider,
      AndroidModule_AlarmManagerFactory alarmManagerProvider) {
    this.alarmManagerProvider = alarmManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidTimeManager get() {
    Context context = (Context) contextProvider.get();
    AlarmManager manager = (AlarmManager) alarmManagerProvider.get();
    // The AndroidTimeManager constructor takes the AlarmManager before the Context, the reverse of
    // this factory's constructor parameters, so keep the argument order when editing.
    return new AndroidTimeManager(manager, context);
  }
}
