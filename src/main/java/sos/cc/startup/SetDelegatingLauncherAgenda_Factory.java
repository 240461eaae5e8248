/*
 * Creates a SetDelegatingLauncherAgenda from a Context and a LauncherSetter. Both are read from
 * their providers on each get() call and passed to the agenda in that order.
 */
package sos.cc.startup;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import sos.extra.launcher.LauncherSetter;

public final class SetDelegatingLauncherAgenda_Factory implements Factory<SetDelegatingLauncherAgenda> {
  /**
   * As an InstanceFactory, this field returns the same Context object to every agenda built.
   */
  public final InstanceFactory context;

  public final Provider launcherSetterProvider;

  public SetDelegatingLauncherAgenda_Factory(InstanceFactory context,
      Provider launcherSetterProvider) {
    this.context = context;
    this.launcherSetterProvider = launcherSetterProvider;
  }

  @Override
  public SetDelegatingLauncherAgenda get() {
    return new SetDelegatingLauncherAgenda((Context) context.get(), (LauncherSetter) launcherSetterProvider.get());
  }
}
