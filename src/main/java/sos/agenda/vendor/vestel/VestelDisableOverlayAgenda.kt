/*
 * Stops a fixed launcher package from drawing overlay windows by setting its system-alert-window
 * app op to ignored. Perform resolves the package's uid first, since setMode takes both uid and
 * package name, and returns false if the package is not installed.
 */
package sos.agenda.vendor.vestel

import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import dev.zacsweers.metro.Inject

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.android.hidden.content.pm.PackageUids
import sos.extra.appops.AppOps

import timber.log.Timber

import unnamed.AgendaTimeouts

@Inject
class VestelDisableOverlayAgenda (
    val packageManager: PackageManager,
    val appOps: AppOps
) : UnattendedAgenda {

    override suspend fun perform(bundle: Bundle): Boolean {
        return try {
            val vestelUid = PackageUids.getUid(packageManager, VESTEL_HOME_PACKAGE_NAME)
            appOps.setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, vestelUid,
                VESTEL_HOME_PACKAGE_NAME, AppOpsManager.MODE_IGNORED)
            Timber.i("Disabled Vestel navigation overlay.")
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override suspend fun isEligible(bundle: Bundle): Boolean {
        // The op string constant exists only from API 23, and the mode is set only when AppOps
        // reports it can.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && appOps.canSetMode()
    }

    override val delayMillis get() = AgendaTimeouts.defaultTimeout().inWholeMilliseconds

    private companion object {

        const val VESTEL_HOME_PACKAGE_NAME = "com.nuiteq.vestel.launcher"
    }
}
