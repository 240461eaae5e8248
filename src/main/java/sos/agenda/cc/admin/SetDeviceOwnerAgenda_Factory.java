/*
 * Creates SetDeviceOwnerAgenda from four concretely typed providers: a context instance, the
 * device policy manager factory, the device owner component factory and a delegate for the command
 * runner. These fields are raw factory classes rather than Provider<T>, so get casts each resolved
 * value to the type the agenda constructor expects.
 */
package sos.agenda.cc.admin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory;
import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;
import sos.extra.cmd.runner.Runner;

public final class SetDeviceOwnerAgenda_Factory implements Factory<SetDeviceOwnerAgenda> {
  public final InstanceFactory contextProvider;

  public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider;

  public final AdminModule_Companion_DeviceOwnerFactory deviceOwnerComponentProvider;

  /**
   * A DelegateFactory lets the runner binding be supplied after this factory is created, which
   * breaks cycles in the graph. Its delegate must be set before get runs.
   */
  public final DelegateFactory runnerProvider;

  public SetDeviceOwnerAgenda_Factory(InstanceFactory contextProvider,
      AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider,
      AdminModule_Companion_DeviceOwnerFactory deviceOwnerComponentProvider,
      DelegateFactory runnerProvider) {
    this.contextProvider = contextProvider;
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
    this.deviceOwnerComponentProvider = deviceOwnerComponentProvider;
    this.runnerProvider = runnerProvider;
  }

  @Override
  public SetDeviceOwnerAgenda get() {
    return new SetDeviceOwnerAgenda((Context) contextProvider.get(), (DevicePolicyManager) devicePolicyManagerProvider.get(), (ComponentName) deviceOwnerComponentProvider.get(), (Runner) runnerProvider.get());
  }
}
