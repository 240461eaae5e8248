/*
 * Turns each emission of the Android volume map into a list of StorageUnit records, one per
 * distinct volume, with space figures read from that volume's directory.
 */
package sos.info.storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sos.info.storage.android.AndroidVolumeManager

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
class DefaultStorageInfoProvider(volumes: VolumeManager) {
    /**
     * The cast throws unless the VolumeManager passed in is an AndroidVolumeManager.
     */
    val units: Flow<List<StorageUnit>> = (volumes as AndroidVolumeManager).volumes
        .map { volumesByType ->
            volumesByType.entries
                // A volume listed under several types is reported only once, under its first type.
                .distinctBy { (_, volume) -> volume.systemVolumeId }
                .map { (type, volume) ->
                    with(volume.directory) {
                        // Space figures are read each time the map emits, so they stay the same
                        // until the next emission.
                        StorageUnit(
                            type = type,
                            totalSpace = this.totalSpace,
                            freeSpace = this.freeSpace,
                            usableSpace = this.usableSpace,
                            removable = volume.removable
                        )
                    }
                }
        }
}
