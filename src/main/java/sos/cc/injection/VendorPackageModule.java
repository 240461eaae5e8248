/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class VendorPackageModule {
    public static final VendorPackageModule INSTANCE = new VendorPackageModule();

    private VendorPackageModule() {
    }
}
