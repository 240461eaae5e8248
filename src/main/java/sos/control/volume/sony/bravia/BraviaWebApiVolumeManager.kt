/*
 * Sets a Bravia TV's volume through its web API audio service, while volume lists and reads are
 * delegated to the Android volume manager.
 */
package sos.control.volume.sony.bravia

import io.torronix.vendor.sony.bravia.webapi.BraviaWebApi
import io.torronix.vendor.sony.bravia.webapi.api.ApiRequest

import kotlinx.serialization.builtins.serializer

import sos.control.volume.Volume
import sos.control.volume.VolumeManager
import sos.control.volume.android.AndroidVolumeManager

class BraviaWebApiVolumeManager(
	private val android: AndroidVolumeManager,
	private val webApi: BraviaWebApi,
): VolumeManager {

	/**
	 * Volume is scaled to 100 and sent as a string to the speaker target; a null result raises
	 * IllegalStateException, and let {} discards the value so the method returns Unit.
	 */
	override suspend fun setVolume(volume: Volume) =
		(webApi.execute(
			service = "audio",
			ApiRequest(
				id = 98,
				method = "setAudioVolume",
				version = "1.2",
				params = listOf(
					AudioVolume(
						volume = volume.scale(100).toString(),
						target = Target.speaker,
					),
				),
			),
			AudioVolume.serializer(),
			Unit.serializer(),
		).result ?: error("null")).let {}

	override fun getVolumes() = android.getVolumes()

	override suspend fun canSetVolume() = true

	override suspend fun getVolume() = android.getVolume()

}
