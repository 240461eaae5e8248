/*
 * Exposes a constant fixed to 0, assigned once during class initialization.
 */
package sos.extra.android.hidden.app.admin;

final class DevicePolicyManagerApi21 {

    public static final int defaultValue;

    static {
        defaultValue = 0;
        new DevicePolicyManagerApi21();
    }

    private DevicePolicyManagerApi21() {
    }
}
