/*
 * canSetLauncher gates on device type and property writability; setLauncher then stores only the
 * package name, skipping the write when the value already matches.
 */
package sos.extra.launcher.elo

import android.content.ComponentName
import dev.zacsweers.metro.Inject
import sos.device.Device
import sos.extra.launcher.LauncherSetter
import sos.extra.sysprops.SystemProperties
import timber.log.Timber

/**
 * Sets the default launcher on Elo devices through a system property.
 */
class EloLauncherSetter @Inject constructor(private val systemProperties: SystemProperties) : LauncherSetter {

	/**
	 * Checks that the property can be written before any real value is set.
	 */
	override suspend fun canSetLauncher(): Boolean =
		Device.isEloDevice
			&& systemProperties.canSet(DEFAULT_HOME, "")

	override suspend fun setLauncher(name: ComponentName) {
		val pkg = name.packageName
		if (systemProperties.get(DEFAULT_HOME) != pkg) {
			systemProperties.set(DEFAULT_HOME, pkg)
		}
		// Logs the package even when no write was needed.
		Timber.d("SystemProperties[$DEFAULT_HOME] => $pkg")
	}

	private companion object {

		private const val DEFAULT_HOME = "persist.sys.default.home"
	}
}
