/*
 * Implements DevicePolicySleep.Factory. create() combines the caller's admin component with a
 * Context and a device policy manager, both resolved from the delegate's providers each time
 * create() runs.
 */
package sos.control.sleep.devicepolicy;

import android.content.ComponentName;
import android.content.Context;

public final class DevicePolicySleep_Factory_Impl implements DevicePolicySleep.Factory {
  public final DevicePolicySleep_Factory delegateFactory;

  public DevicePolicySleep_Factory_Impl(DevicePolicySleep_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DevicePolicySleep create(ComponentName adminComponent) {
    return new DevicePolicySleep((Context) delegateFactory.contextProvider.get(),
        delegateFactory.devicePolicyManagerProvider.get(), adminComponent);
  }
}
