package sos.extra.android.hidden.os.storage

import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import java.io.File
import java.util.UUID

// The platform's volume UUIDs and the implementation for this release, held by the Java parts.
internal val UUID_DEFAULT: UUID get() = StorageManagerH__StorageVolumeUuidKt.defaultVolumeUuid
internal val UUID_PRIMARY_PHYSICAL_: UUID get() = StorageManagerH__StorageVolumeUuidKt.fallbackVolumeUuid
internal val UUID_SYSTEM_: UUID get() = StorageManagerH__StorageVolumeUuidKt.secondaryVolumeUuid
private val api: StorageManagerApi get() = StorageManagerH__StorageManagerHKt.api

internal fun toUuid(
    uuid: String?
): UUID = when (uuid) {
    // A null uuid means the default volume.
    null -> UUID_DEFAULT
    "primary_physical" -> UUID_PRIMARY_PHYSICAL_
    "system" -> UUID_SYSTEM_
    else -> {
        // Short ids of the form "XXXX-XXXX" are padded into a full UUID
        if (uuid.length == 9 && uuid[4] == '-') {
            // For example "1234-ABCD" becomes "fafafafa-fafa-5afa-8afa-fafa1234ABCD".
            UUID.fromString("fafafafa-fafa-5afa-8afa-fafa" + uuid.replace("-", ""))
        } else {
            // A malformed id makes fromString throw IllegalArgumentException.
            UUID.fromString(uuid)
        }
    }
}

internal val StorageManager.storageVolumes: List<StorageVolume>
    get() = api.getVolumeList(this) as List<StorageVolume>

// Another name callers use.
val StorageManager.storageVolumesH: List<StorageVolume> get() = storageVolumes

// Named apart from the platform's own getUuidForPath (API 26), which a same-named extension can't reach.
fun StorageManager.getUuidForPathH(file: File): UUID {
    return api.getUuidForPath(this, file)
}

/** The same, for callers that name the class: StorageManagerH.getVolumes(storageManager). */
object StorageManagerH {
    @JvmStatic fun getStorageVolumes(storageManager: StorageManager): List<StorageVolume> = storageManager.storageVolumes
    @JvmStatic fun getVolumes(storageManager: StorageManager): List<StorageVolume> = storageManager.storageVolumes
    @JvmStatic fun convert(uuid: String?): UUID = toUuid(uuid)
}
