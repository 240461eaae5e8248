/*
 * Builds a device UID from manufacturer, device, brand and model, and a caller-supplied selector
 * appends extra identifiers. The list is joined with underscores and passed through md2, and the
 * manager reports support on every device.
 */
package sos.identity.android

import android.os.Build
import android.util.Log
import sos.identity.DeviceUid

internal class AndroidComponentIdentityManager(
	private val identifiersSelector: (List<String>) -> List<String>,
) : ChildIdentityManager {
	
	override suspend fun deviceUid(): DeviceUid {
		val identifiers = listOf(
			Build.MANUFACTURER,
			Build.DEVICE,
			Build.BRAND,
			Build.MODEL,
		)
		
		val selectedIdentifiers = identifiersSelector(identifiers)
		
		// The selector must append at least one identifier that differs from the base ones.
		val identifierCount = selectedIdentifiers.size
		// For example, the four base values plus a serial give five entries and pass; a list
		// returned unchanged, or one ending with the model, throws IllegalStateException.
		if (identifierCount <= identifiers.size || selectedIdentifiers.last() == identifiers.last()) {
			error("Missing differentiating identifiers. Before: $identifiers, after: $selectedIdentifiers")
		}
		
		return selectedIdentifiers
			.also { selected ->
				if (logger.isLoggable(Log.DEBUG, null)) {
					logger.rawLog(Log.DEBUG, null, null, selected.joinToString("\n"))
				}
			}
			.joinToString("_")
			.md2()
			.let { DeviceUid(it) }
	}
	
	override suspend fun isSupported() = true
}
