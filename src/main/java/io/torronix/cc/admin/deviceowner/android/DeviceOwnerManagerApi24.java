/*
 * Adds no behaviour of its own; every call goes to DeviceOwnerManagerApi23.
 */
package io.torronix.cc.admin.deviceowner.android;

import android.content.ComponentName;

/**
 * Implementation of DeviceOwnerManager for Android 7.0 and above: what Marshmallow offers, below
 * the lock task features of Pie.
 */
public class DeviceOwnerManagerApi24 extends DeviceOwnerManagerApi23 {

    /**
     * Hands utils and the admin component to the superclass unchanged.
     */
    public DeviceOwnerManagerApi24(DeviceOwnerUtils utils, ComponentName myAdminComponent) {
        super(utils, myAdminComponent);
    }
}
