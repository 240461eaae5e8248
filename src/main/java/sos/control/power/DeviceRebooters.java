/*
 * Builds a new wrapper object per call holding the delay in milliseconds, an exception handler and
 * the delegate DeviceRebooter, and returns it without running anything itself.
 */
package sos.control.power;

import sos.cc.injection.PowerModule$Companion$DefaultDeviceRebooter$$inlined$CoroutineExceptionHandler$1;

import timber.log.Tree;

public abstract class DeviceRebooters {
    public static final DeviceRebooters__DeviceRebootersKt$async$1 async(long delayMs,
            PowerModule$Companion$DefaultDeviceRebooter$$inlined$CoroutineExceptionHandler$1 handler, DeviceRebooter delegate) {
        Tree tree = DeviceRebooters__DeviceRebootersKt.tree;
        return new DeviceRebooters__DeviceRebootersKt$async$1(delayMs, handler, delegate);
    }
}
