/*
 * Picks the firmware type from the device model string. Models that pass the check against "T" get
 * the brand-model type, and all others get the Philips TV type.
 */
package sos.device.info.firmware;

import android.os.Build;

import kotlin.text.StringsKt;

public abstract class PhilipsFirmwareType {
    public static final FirmwareType getFirmware() {
        String model = Build.MODEL;
        // If the model is null, this throws NullPointerException before the check runs.
        model.getClass();
        if (StringsKt.x(model, false, "T")) {
            return FirmwareType.BrandModel.INSTANCE;
        }
        return PhilipsTvFirmwareType.INSTANCE;
    }
}
