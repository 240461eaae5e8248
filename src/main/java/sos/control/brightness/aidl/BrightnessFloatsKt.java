/*
 * Encodes a brightness as the single float sent over the binder interface: a relative brightness
 * passes its 0..1 fraction, the automatic case gets a negative sentinel, and any other kind
 * reaches ThrowHelper.unreachable.
 */
package sos.control.brightness.aidl;

import sos.control.brightness.Brightness;

import unnamed.ThrowHelper;

public abstract class BrightnessFloatsKt {
    public static final float toFloatValue(Brightness brightness) {
        if (brightness instanceof Brightness.Relative) {
            return ((Brightness.Relative) brightness).getFraction();
        }
        // Automatic brightness is encoded as -1.
        if (brightness.equals(Brightness.Automatic.INSTANCE)) {
            return -1.0f;
        }
        ThrowHelper.unreachable();
        return 0.0f;
    }
}
