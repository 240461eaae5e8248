/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class VendorFirmwareModule {
    public static final VendorFirmwareModule INSTANCE = new VendorFirmwareModule();

    private VendorFirmwareModule() {
    }
}
