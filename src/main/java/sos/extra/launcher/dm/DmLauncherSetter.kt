/*
 * Sets the home app through a platform client call, running both the access check and the call on
 * the IO dispatcher.
 */
package sos.extra.launcher.dm

import android.content.ComponentName
import dev.zacsweers.metro.Inject
import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.launcher.LauncherSetter

class DmLauncherSetter @Inject constructor(private val client: PlatformClient2) : LauncherSetter {

	val ioScheduler = Dispatchers.IO

	override suspend fun canSetLauncher(): Boolean = withContext(ioScheduler) {
		val whitelist = client.whitelistClient
		// Asks whether the whitelist client's own package has access.
		whitelist.hasAccess(whitelist.packageName)
	}

	override suspend fun setLauncher(name: ComponentName) {
		withContext(ioScheduler) {
			// Passes the component as short-form package/class text.
			client.call("pm.set_home", name.flattenToShortString(), null)
		}
	}
}
