/*
 * Dagger factory producing a new TpvOrientationLock for each get, built around the
 * TpvRotationLocker its provider yields at that call.
 */
package sos.control.screen.orientation.tpv;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.control.screen.rotation.tpv.TpvRotationLocker;

public final class TpvOrientationLock_Factory implements Factory<TpvOrientationLock> {
    public final Provider<TpvRotationLocker> lockerProvider;

    public TpvOrientationLock_Factory(Provider<TpvRotationLocker> locker) {
        this.lockerProvider = locker;
    }

    @Override
    public final TpvOrientationLock get() {
        return new TpvOrientationLock(lockerProvider.get());
    }
}
