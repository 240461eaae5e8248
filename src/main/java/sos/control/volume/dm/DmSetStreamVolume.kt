/*
 * Implements SetStreamVolume over a PlatformClient2, running each client call on the IO dispatcher
 * and sending the three arguments as Bundle entries of one named platform call.
 */
package sos.control.volume.dm

import android.os.Bundle
import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.volume.android.SetStreamVolume

class DmSetStreamVolume(
	private val client: PlatformClient2
) : SetStreamVolume {
	private val dispatcher = Dispatchers.IO

	override suspend fun setStreamVolume(stream: Int, volume: Int, flags: Int) {
		withContext(dispatcher) {
			client.call(
				"audio.set_stream_volume",
				null,
				Bundle().apply {
					putInt("stream", stream)
					putInt("volume", volume)
					putInt("flags", flags)
				},
			)
		}
	}

	/**
	 * The result comes only from the whitelist access check, so stream, volume and flags do not
	 * affect it.
	 */
	override suspend fun isAvailable(stream: Int, volume: Int, flags: Int): Boolean {
		return withContext(dispatcher) {
			client.whitelistClient.checkAccess(9)
		}
	}
}
