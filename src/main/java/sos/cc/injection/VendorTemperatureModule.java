/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class VendorTemperatureModule {
    public static final VendorTemperatureModule INSTANCE = new VendorTemperatureModule();

    private VendorTemperatureModule() {
    }
}
