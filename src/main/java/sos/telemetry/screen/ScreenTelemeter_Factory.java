/*
 * Dagger factory that creates a new ScreenTelemeter per get() call, supplying a screen resolution
 * reader and an orientation lock.
 */
package sos.telemetry.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.control.screen.orientation.OrientationLock;
import sos.control.screen.resolution.ScreenResolutionReader;

public final class ScreenTelemeter_Factory implements Factory<ScreenTelemeter> {
    public final Provider<ScreenResolutionReader> screenResolutionReaderProvider;

    public final Provider<OrientationLock> orientationLockProvider;

    public ScreenTelemeter_Factory(Provider<ScreenResolutionReader> screenResolutionReaderProvider,
    Provider<OrientationLock> orientationLockProvider) {
        this.screenResolutionReaderProvider = screenResolutionReaderProvider;
        this.orientationLockProvider = orientationLockProvider;
    }

    @Override
    public ScreenTelemeter get() {
        // Both providers are asked at each call, so whatever scoping they apply decides whether
        // telemeters share these dependencies.
        return new ScreenTelemeter(screenResolutionReaderProvider.get(), orientationLockProvider.get());
    }
}
