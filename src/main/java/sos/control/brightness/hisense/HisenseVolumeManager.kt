/*
 * Bridges the Hisense hotel system API to the volume manager by converting its raw volume to and
 * from a 100-step scale, waiting for the API to be ready before each read or write.
 */
package sos.control.brightness.hisense

import android.content.Context
import io.torronix.com.hisense.hotel.HotelSystemManager
import sos.control.volume.AbstractVolumeManager
import sos.control.volume.Volume
import sos.control.volume.fromSteps

/**
 * Hisense volume manager.
 */
class HisenseVolumeManager(context: Context) : AbstractVolumeManager() {

    /**
     * Built lazily, so the hotel system manager is created on the first volume call.
     */
    private val hotelSystemManager by lazy { HotelSystemManager(context) }

    override suspend fun canSetVolume(): Boolean {
        return true
    }

    override suspend fun getVolume(): Volume {
        hotelSystemManager.api.awaitReady()
        return hotelSystemManager.api.volume.fromSteps(100)
    }

    override suspend fun setVolume(volume: Volume) {
        hotelSystemManager.api.awaitReady()
        // Converts to 100 steps here, matching the fromSteps(100) used when reading.
        hotelSystemManager.api.volume = volume.scale(100)
        super.setVolume(volume)
    }

}
