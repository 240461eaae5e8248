/*
 * Constructs AndroidApplicationRestarter with three inputs: a Context held by an InstanceFactory,
 * and two intents from separate factories, one plain restart intent and one restart-with-status
 * intent. All three are read on every get(), and a new restarter is built each time.
 */
package sos.control.power.restart.android;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.PowerModule_Companion_ProvideIntentForRestartFactory;
import sos.cc.injection.PowerModule_Companion_ProvideIntentForRestartWithStatusFactory;

public final class AndroidApplicationRestarter_Factory implements Factory<AndroidApplicationRestarter> {
  /**
   * InstanceFactory hands back the same wrapped Context on every call.
   */
  public final InstanceFactory<Context> contextProvider;

  public final PowerModule_Companion_ProvideIntentForRestartFactory restartIntentProvider;

  public final PowerModule_Companion_ProvideIntentForRestartWithStatusFactory restartWithStatusIntentProvider;

  public AndroidApplicationRestarter_Factory(InstanceFactory<Context> contextProvider,
      PowerModule_Companion_ProvideIntentForRestartFactory restartIntentProvider,
      PowerModule_Companion_ProvideIntentForRestartWithStatusFactory restartWithStatusIntentProvider) {
    this.contextProvider = contextProvider;
    this.restartIntentProvider = restartIntentProvider;
    this.restartWithStatusIntentProvider = restartWithStatusIntentProvider;
  }

  @Override
  public AndroidApplicationRestarter get() {
    // The argument order is context, plain restart intent, then status intent. Swapping the two
    // intent factories would compile, since each is passed as produced, but it would cross the
    // restarter's paths.
    return new AndroidApplicationRestarter(contextProvider.get(), restartIntentProvider.get(), restartWithStatusIntentProvider.get());
  }
}
