package sos.agenda.android

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.getInt
import sos.extra.settings.putInt

import timber.log.Timber

class DisableScreensaverAgenda(
    private val secureSettings: Settings
) : UnattendedAgenda {

    override suspend fun perform() {
        // A missing key reads as 1, so it is treated as enabled and gets written as 0.
        val currentTimeout = secureSettings.getInt("screensaver_enabled", 1)
        if (currentTimeout == 0) {
            Timber.v("Screensaver already disabled.")
            return
        }

        secureSettings.putInt("screensaver_enabled", 0)
        Timber.i("Screensaver has been disabled.")
    }

    override suspend fun deactivate(): Boolean {
        // Requires a CompositeSettings; any other Settings throws here. Only the secondary store's
        // key is reset.
        return (secureSettings as CompositeSettings).secondary.reset("screensaver_enabled")
    }

    private companion object
}
