/*
 * Serves property reads, writes and access checks by forwarding each call to the platform client
 * on the IO dispatcher.
 */
package sos.extra.sysprops.dm

import android.os.Bundle
import io.torronix.dm.platform.PlatformClient2
import io.torronix.dm.provider.BaseUidClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.sysprops.SystemProperties

/** System properties accessors link behind DM provider. */
internal class DmSystemProperties(private val client: PlatformClient2)
	: SystemProperties {

	private val dispatcher = Dispatchers.IO

	override suspend fun get(key: String): String = withContext(dispatcher) {
		// The result bundle goes through checkReturn before its return key is read; a missing
		// string becomes empty.
		client
			.call("system_properties.get", key, null)
			.also { BaseUidClient.checkReturn(it) }
			.getString("return") ?: ""
	}

	override suspend fun set(key: String, value: String): Unit = withContext(dispatcher) {
		client
			.call(
				"system_properties.set",
				key,
				Bundle().apply { putString("value", value) }
			)
			.also { BaseUidClient.checkReturn(it) }
	}

	/**
	 * Both checks ignore name and value and ask only whether this package is whitelisted, so one
	 * answer covers every property.
	 */
	override suspend fun canGet(name: String): Boolean = withContext(dispatcher) {
		with(client.whitelistClient) { hasAccess(packageName) }
	}

	override suspend fun canSet(name: String, value: String): Boolean = withContext(dispatcher) {
		with(client.whitelistClient) { hasAccess(packageName) }
	}

}
