/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class VendorSettingsModule {
    public static final VendorSettingsModule INSTANCE = new VendorSettingsModule();

    private VendorSettingsModule() {
    }
}
