/*
 * Maps a StorageVolume to one property chosen by id. Ids 0 and 3 and every unlisted id report
 * whether the volume is primary, id 1 gives its path, and id 2 whether its state is "mounted".
 */
package unnamed;

import android.os.storage.StorageVolume;

import kotlin.jvm.functions.Function1;

import sos.extra.android.hidden.os.storage.StorageVolumeH;

public final class StorageVolumeMapper implements Function1 {
    public final int id;

    public StorageVolumeMapper(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                StorageVolume it = (StorageVolume) obj;
                return StorageVolumeH.isPrimary(it);
            case 1:
                StorageVolume mountedStorageVolumes = (StorageVolume) obj;
                return StorageVolumeH.getPath(mountedStorageVolumes);
            case 2:
                StorageVolume it2 = (StorageVolume) obj;
                // equals is called on the state, so a null state throws NullPointerException. Any
                // state other than exactly "mounted", read-only included, gives false.
                return StorageVolumeH.getState(it2).equals("mounted");
            case 3:
                StorageVolume it3 = (StorageVolume) obj;
                return StorageVolumeH.isPrimary(it3);
            default:
                StorageVolume it4 = (StorageVolume) obj;
                return StorageVolumeH.isPrimary(it4);
        }
    }
}
