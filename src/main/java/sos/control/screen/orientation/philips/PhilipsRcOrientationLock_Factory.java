/*
 * Dagger factory that creates a fresh PhilipsRcOrientationLock on every get call, wrapping the
 * PhilipsRcRotationLocker its provider returns at that moment.
 */
package sos.control.screen.orientation.philips;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.control.screen.rotation.philips.PhilipsRcRotationLocker;

public final class PhilipsRcOrientationLock_Factory implements Factory<PhilipsRcOrientationLock> {
    public final Provider<PhilipsRcRotationLocker> lockerProvider;

    public PhilipsRcOrientationLock_Factory(Provider<PhilipsRcRotationLocker> locker) {
        this.lockerProvider = locker;
    }

    @Override
    public final PhilipsRcOrientationLock get() {
        return new PhilipsRcOrientationLock(lockerProvider.get());
    }
}
