/*
 * Wraps the given providers in a list and hands them to SwitchingDeviceIdleImpl, which decides how
 * they are used.
 */
package sos.extra.deviceidle;

import java.util.List;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

public abstract class DeviceIdleFactory {

    public static final DeviceIdle create(Provider... providers) {
        List providerList = ArraysKt.asList(providers);
        return new SwitchingDeviceIdleImpl(providerList);
    }
}
