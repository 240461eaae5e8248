/*
 * Disables the com.benq.qota package as an unattended agenda step, but only when the app-state
 * manager reports that it can change app state. perform returns true only after disableApp is
 * called. If the package is absent, it logs that and returns false.
 */
package sos.agenda.vendor.benq

import android.content.pm.PackageManager
import android.os.Bundle

import dev.zacsweers.metro.Inject

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.appstate.AppStateManager

import timber.log.Timber

import unnamed.SignatureUtils

@Inject
class BenqDisableOtaAgenda(
    private val packageManager: PackageManager,
    private val appStateManager: AppStateManager
) : UnattendedAgenda {

    override suspend fun perform(bundle: Bundle): Boolean {
        try {
            // The lookup's result is unused. It only checks that the package is present:
            // NameNotFoundException jumps to the catch, so disableApp never runs.
            packageManager.getPackageInfo("com.benq.qota", 0)
            appStateManager.disableApp("com.benq.qota")
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.v("Default OTA update app is not installed.")
            return false
        }
    }

    override suspend fun isEligible(bundle: Bundle): Boolean {
        return appStateManager.canChangeAppState()
    }

    override val delayMillis: Long
        get() = SignatureUtils.defaultDelayMillis()

}
