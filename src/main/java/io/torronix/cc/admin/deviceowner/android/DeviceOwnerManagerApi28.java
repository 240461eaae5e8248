/*
 * Adds lock task feature updates to the Api24 manager by forwarding the operation to
 * DeviceOwnerUtils with this manager's admin component; as a suspend call it takes a Continuation
 * and may return the suspension marker.
 */
package io.torronix.cc.admin.deviceowner.android;

import android.content.ComponentName;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;


public class DeviceOwnerManagerApi28 extends DeviceOwnerManagerApi24 {

    public DeviceOwnerManagerApi28(DeviceOwnerUtils utils, ComponentName myAdminComponent) {
        super(utils, myAdminComponent);
    }

    @Override
    public final Object updateLockTaskFeatures(Function2 _operation, Continuation _continuation) {
        DeviceOwnerUtils deviceOwnerUtils = getUtils();
        return deviceOwnerUtils.updateLockTaskFeatures(getComponentName(), _operation, _continuation);
    }
}
