/*
 * Builds a PhilipsRcRotationLocker for Dagger from one AndroidRotationLocker and one Philips
 * remote-control object, both taken from the two stored providers whenever get() is called.
 */
package sos.control.screen.rotation.philips;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory;
import sos.control.screen.rotation.android.AndroidRotationLocker;

public final class PhilipsRcRotationLocker_Factory implements Factory<PhilipsRcRotationLocker> {
  public final Provider<AndroidRotationLocker> lockerProvider;

  public final PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory remoteControlProvider;

  public PhilipsRcRotationLocker_Factory(Provider<AndroidRotationLocker> lockerProvider,
      PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory remoteControlProvider) {
    this.lockerProvider = lockerProvider;
    this.remoteControlProvider = remoteControlProvider;
  }

  @Override
  public PhilipsRcRotationLocker get() {
    // Both dependencies are fetched at call time, not at construction, so each get() builds a new
    // locker from whatever the providers return then.
    return new PhilipsRcRotationLocker(lockerProvider.get(), remoteControlProvider.get());
  }
}
