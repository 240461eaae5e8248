package sos.adb.protocol;

import java.util.List;

import kotlin.text.StringsKt;

import okio.ByteString;

import unnamed.Preconditions2;

public abstract class ConnectionSpecs {
    public static final ConnectionSpec hostSpec = new ConnectionSpec(16777217, 1048576, new SystemIdentity(SystemType.HOST));
    public static final ConnectionSpec deviceSpec = new ConnectionSpec(16777216, 4096, new SystemIdentity(SystemType.DEVICE));

    public static final ConnectionSpec parseConnectionSpec(AdbMessage adbMessage) {
        SystemType systemType;
        adbMessage.getClass();
        int arg0 = adbMessage.arg0;
        int arg1 = adbMessage.arg1;
        String identity = StringsKt.b0(adbMessage.payload.t(), '\u0000');
        identity.getClass();
        if (StringsKt.C(identity)) {
            Preconditions2.throwIllegalArgument("systemIdentity must not be blank");
            return null;
        }
        if (ByteString.Companion.c(identity).data.length >= 1048576) {
            Preconditions2.throwIllegalArgument("systemIdentity must not exceed 1048576 bytes, including null terminator");
            return null;
        }
        List parts = StringsKt.o(identity, new char[]{':'});
        if (parts.size() < 3) {
            Preconditions2.throwIllegalArgument("Malformed systemIdentity: ".concat(identity));
            return null;
        }
        String str = (String) parts.get(0);
        str.getClass();
        int hashCode = str.hashCode();
        if (hashCode != -1890325115) {
            if (hashCode == -1335157162) {
                if (str.equals("device")) {
                    systemType = SystemType.DEVICE;
                } else {
                    Preconditions2.throwIllegalArgument("Unsupported system type: ".concat(str));
                    return null;
                }
            } else if (hashCode == 3208616) {
                if (str.equals("host")) {
                    systemType = SystemType.HOST;
                } else {
                    Preconditions2.throwIllegalArgument("Unsupported system type: ".concat(str));
                    return null;
                }
            } else {
                Preconditions2.throwIllegalArgument("Unsupported system type: ".concat(str));
                return null;
            }
        } else if (str.equals("bootloader")) {
            systemType = SystemType.BOOTLOADER;
        } else {
            Preconditions2.throwIllegalArgument("Unsupported system type: ".concat(str));
            return null;
        }
        return new ConnectionSpec(arg0, arg1, new SystemIdentity(systemType, (String) parts.get(1), (String) parts.get(2)));
    }
}
