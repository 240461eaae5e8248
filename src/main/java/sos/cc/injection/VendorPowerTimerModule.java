/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class VendorPowerTimerModule {
    public static final VendorPowerTimerModule INSTANCE = new VendorPowerTimerModule();

    private VendorPowerTimerModule() {
    }
}
