/*
 * Dagger factory that creates a fresh EloBackpackOrientationLock on each get call from the
 * system-properties and device-rebooter providers.
 */
package sos.control.screen.orientation.elo;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.cc.injection.PowerModule_Companion_DeviceRebooterFactory;
import sos.control.power.DeviceRebooter;
import sos.extra.sysprops.SystemProperties;

public final class EloBackpackOrientationLock_Factory implements Factory<EloBackpackOrientationLock> {
    /**
     * A DelegateFactory gets its delegate from the component later, so get must not run before
     * that delegate is set.
     */
    public final DelegateFactory systemPropertiesProvider;
    public final PowerModule_Companion_DeviceRebooterFactory deviceRebooterProvider;

    public EloBackpackOrientationLock_Factory(DelegateFactory systemPropertiesProvider,
                                              PowerModule_Companion_DeviceRebooterFactory deviceRebooterProvider) {
        this.systemPropertiesProvider = systemPropertiesProvider;
        this.deviceRebooterProvider = deviceRebooterProvider;
    }

    @Override
    public final EloBackpackOrientationLock get() {
        // Each provider result is cast to the constructor's parameter type; a mismatch throws
        // ClassCastException here.
        return new EloBackpackOrientationLock((SystemProperties) systemPropertiesProvider.get(), (DeviceRebooter) deviceRebooterProvider.get());
    }
}
