/*
 * Reports whether the volume manager says volume can be set.
 */
package sos.cc.injection

import sos.control.volume.VolumeManager

internal class SetVolumeAvailable(private val manager: VolumeManager) {

    suspend operator fun invoke() = manager.canSetVolume()
}
