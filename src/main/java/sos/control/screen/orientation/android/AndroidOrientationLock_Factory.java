/*
 * Dagger factory that builds a new AndroidOrientationLock on every get call, pulling the
 * DisplayManager and the AndroidRotationLocker from their providers at that moment.
 */
package sos.control.screen.orientation.android;

import android.hardware.display.DisplayManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.cc.injection.AndroidModule_DisplayManagerFactory;
import sos.control.screen.rotation.android.AndroidRotationLocker;

public final class AndroidOrientationLock_Factory implements Factory<AndroidOrientationLock> {
    public final AndroidModule_DisplayManagerFactory displayManagerXProvider;
    public final Provider<AndroidRotationLocker> rotationLockerProvider;

    public AndroidOrientationLock_Factory(AndroidModule_DisplayManagerFactory displayManagerX, Provider<AndroidRotationLocker> rotationLockerProvider) {
        this.displayManagerXProvider = displayManagerX;
        this.rotationLockerProvider = rotationLockerProvider;
    }

    @Override
    public final AndroidOrientationLock get() {
        // The provider's result is cast to DisplayManager; any other type throws
        // ClassCastException here, before any lock is built.
        DisplayManager displayManager = (DisplayManager) displayManagerXProvider.get();
        return new AndroidOrientationLock(displayManager, rotationLockerProvider.get());
    }
}
