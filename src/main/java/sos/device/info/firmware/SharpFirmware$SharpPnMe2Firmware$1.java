/*
 * Reads a custom firmware version from one system property for a Sharp firmware variant, and
 * exposes the reader as one shared instance.
 */
package sos.device.info.firmware;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import sos.extra.android.hidden.os.SystemPropertiesH;

final class SharpFirmware$SharpPnMe2Firmware$1 implements Firmware {
    public static final SharpFirmware$SharpPnMe2Firmware$1 instance = new SharpFirmware$SharpPnMe2Firmware$1();

    public SharpFirmware$SharpPnMe2Firmware$1() {
    }

    @Override // sos.device.info.firmware.Firmware
    public final Object readCustomVersion(Continuation continuation) {
        String str = SystemPropertiesH.get("ro.custom.version.number");
        // A value that passes this check is treated as absent. It then ends in
        // InvalidFirmwareException, the same as a missing property.
        if (StringsKt.C(str)) {
            str = null;
        }
        if (str != null) {
            return str;
        }
        throw new InvalidFirmwareException(null);
    }
}
