/*
 * Supplies Dagger with PerformPowerAction.Factory objects. On each get call it hands five
 * dependency sources to a new Factory: javax.inject providers, a dagger.internal provider, a
 * module factory and a DelegateFactory.
 */
package sos.cc.action.device.power;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.PowerModule_Companion_DeviceRebooterFactory;

public final class PerformPowerAction_Factory_Factory implements Factory<PerformPowerAction.Factory> {
  public final Provider contextProvider;

  public final PowerModule_Companion_DeviceRebooterFactory deviceRebooterFactory;

  /**
   * A Dagger DelegateFactory stands in for a provider whose target is set later, and it must have
   * its delegate set before anything calls get on it.
   */
  public final DelegateFactory delegateFactory;

  public final Provider settingsProvider;

  public final dagger.internal.Provider executorProvider;

  public PerformPowerAction_Factory_Factory(Provider contextProvider,
      PowerModule_Companion_DeviceRebooterFactory deviceRebooterFactory,
      DelegateFactory delegateFactory, Provider settingsProvider,
      dagger.internal.Provider executorProvider) {
    this.contextProvider = contextProvider;
    this.deviceRebooterFactory = deviceRebooterFactory;
    this.delegateFactory = delegateFactory;
    this.settingsProvider = settingsProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final PerformPowerAction.Factory get() {
    // The argument order must match the Factory constructor, and none of the sources is called
    // here.
    return new PerformPowerAction.Factory(contextProvider, deviceRebooterFactory, delegateFactory, settingsProvider, executorProvider);
  }
}
