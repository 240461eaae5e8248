/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class VendorTimeManagementModule {
    public static final VendorTimeManagementModule INSTANCE = new VendorTimeManagementModule();

    private VendorTimeManagementModule() {
    }
}
