/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class VendorStartupModule {
    public static final VendorStartupModule INSTANCE = new VendorStartupModule();

    private VendorStartupModule() {
    }
}
