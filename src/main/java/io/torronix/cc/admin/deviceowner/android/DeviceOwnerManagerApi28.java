package io.torronix.cc.admin.deviceowner.android;

import android.content.ComponentName;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;

public class DeviceOwnerManagerApi28 extends DeviceOwnerManagerApi24 {

    public DeviceOwnerManagerApi28(DeviceOwnerUtils utils, ComponentName myAdminComponent) {
        super(utils, myAdminComponent);
    }

    @Override
    public final Object updateLockTaskFeatures(Continuation _continuation, Function2 _operation) {
        DeviceOwnerUtils deviceOwnerUtils = utils;
        // Lock task feature updates run on the utils dispatcher and suspend the caller until the
        // operation finishes.
        return BuildersKt.withContext(deviceOwnerUtils.dispatcher, new DeviceOwnerUtils$updateLockTaskFeatures$2(componentName, deviceOwnerUtils, null, _operation), _continuation);
    }
}
