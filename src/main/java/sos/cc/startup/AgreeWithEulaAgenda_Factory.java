/*
 * Creates an AgreeWithEulaAgenda from an Android Context and an EulaManager, reading both
 * providers on each get() call.
 */
package sos.cc.startup;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import sos.cc.legal.eula.EulaManager;

public final class AgreeWithEulaAgenda_Factory implements Factory<AgreeWithEulaAgenda> {
  /**
   * An InstanceFactory wraps one fixed object, so every agenda built here receives the same
   * Context.
   */
  public final InstanceFactory context;

  public final Provider eulaManagerProvider;

  public AgreeWithEulaAgenda_Factory(InstanceFactory context,
      Provider eulaManagerProvider) {
    this.context = context;
    this.eulaManagerProvider = eulaManagerProvider;
  }

  @Override
  public AgreeWithEulaAgenda get() {
    return new AgreeWithEulaAgenda((Context) context.get(), (EulaManager) eulaManagerProvider.get());
  }
}
