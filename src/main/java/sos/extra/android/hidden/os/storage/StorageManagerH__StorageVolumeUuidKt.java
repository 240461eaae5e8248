/*
 * Parses three fixed volume UUIDs once during class initialization and exposes them as constants.
 * A malformed string would make UUID.fromString throw, and the class would then fail to
 * initialize.
 */
package sos.extra.android.hidden.os.storage;

import java.util.UUID;

abstract class StorageManagerH__StorageVolumeUuidKt {
    public static final UUID defaultVolumeUuid;
    public static final UUID fallbackVolumeUuid;
    public static final UUID secondaryVolumeUuid;

    static {
        UUID uuidFromString = UUID.fromString("41217664-9172-527a-b3d5-edabb50a7d69");
        defaultVolumeUuid = uuidFromString;
        UUID uuidFromString2 = UUID.fromString("0f95a519-dae7-5abf-9519-fbd6209e05fd");
        fallbackVolumeUuid = uuidFromString2;
        UUID uuidFromString3 = UUID.fromString("5d258386-e60d-59e3-826d-0089cdd42cc0");
        secondaryVolumeUuid = uuidFromString3;
    }
}
