/*
 * Turns device location on during setup, either without user input or by sending the user to the
 * system location settings screen. The step is eligible when the settings writer can write
 * location_mode or, on API 30+, when the app is device owner. shouldPerformInteractively first
 * tries the unattended perform and only asks for the screen if location is still off. perform
 * reads state through isLocationEnabled and writes through setLocationEnabled, and both branch on
 * API level.
 */
package sos.agenda.cc.permissions

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.provider.Settings.Secure

import androidx.activity.result.contract.ActivityResultContract

import io.torronix.cc.R

import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield

import sos.agenda.cc.SimpleActivityResultContract
import sos.agenda.interactive.InteractiveAgenda
import sos.agenda.unattended.UnattendedAgenda
import sos.cc.admin.DeviceAdmin
import sos.cc.injection.AndroidModule_LocationManagerFactory
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.extra.android.hidden.location.LocationManagerH
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.getInt
import sos.extra.settings.putInt

import timber.log.Timber

import unnamed.SignatureUtils

import android.app.admin.DevicePolicyManager

internal class EnableLocationAgenda(
    private val context: Context,
    private val dpm: DevicePolicyManager,
    private val lm: AndroidModule_LocationManagerFactory,
    private val settings: Settings,
) : InteractiveAgenda, UnattendedAgenda {

    /**
     * Shared by the result contract and the resolveActivity check, so the screen that gets
     * launched is the one that was checked.
     */
    private val intent = Intent(ACTION_LOCATION_SOURCE_SETTINGS)

    private val activityResultContract = SimpleActivityResultContract { intent }

    override fun resultContract(): ActivityResultContract<*, *> = activityResultContract

    override fun describe(activity: InteractiveSetupActivity): String {
        return activity.getString(R.string.agenda_message_checking_permissions)
    }

    override val delayMillis: Long
        get() = SignatureUtils.defaultDelayMillis()

    /**
     * Returns false when location is already on, so nothing is written; true only means
     * setLocationEnabled returned, not that every device reports the change.
     */
    override suspend fun perform(bundle: Bundle): Boolean {
        if (isLocationEnabled()) return false
        Timber.d("Enabling location...")
        setLocationEnabled(enabled = true)
        return true
    }

    override suspend fun isEligible(bundle: Bundle): Boolean {
        return when {
            (settings as CompositeSettings).writer.canWrite(LOCATION_MODE) -> true
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && dpm.isDeviceOwnerApp(context.packageName) -> true
            else -> false
        }
    }

    override suspend fun shouldPerformInteractively(): Boolean {
        // Tries the unattended path first, so the user is only sent to settings if that left
        // location off.
        if (isEligible(Bundle.EMPTY)) {
            perform(Bundle.EMPTY)
        }

        return when {
            // On API 28 the screen is never shown, whatever the location state.
            Build.VERSION.SDK_INT == 28 -> false
            isLocationEnabled() -> false
            // Show location enabling activity only if can enable location and there are providers to manage
            intent.resolveActivity(context.packageManager) == null -> false
            // A null manager or a null provider list gives null != false, which is true, so the
            // screen is skipped just as for an empty list.
            lm.get()?.allProviders?.isEmpty() != false -> false
            else -> true
        }
    }

    private suspend fun isLocationEnabled(): Boolean {
        return when {
            // On API 30+ a null manager counts as disabled. If the framework call throws, only
            // high-accuracy mode counts as on, which is stricter than the pre-Q branch.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                lm.get()?.run {
                    try {
                        isLocationEnabled
                    } catch (e: Exception) {
                        // Fall back to the secure setting when the framework call fails.
                        settings.getInt(LOCATION_MODE, Secure.LOCATION_MODE_OFF) == Secure.LOCATION_MODE_HIGH_ACCURACY
                    }
                } ?: false
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                lm.get()?.isLocationEnabled ?: false
            }

            else -> {
                // Below Q, any mode other than off counts as enabled, e.g. battery-saving mode.
                settings.getInt(LOCATION_MODE, Secure.LOCATION_MODE_OFF) != Secure.LOCATION_MODE_OFF
            }
        }
    }

    /**
     * Tries three writers in order and stops at the first that returns: device-owner policy on API
     * 30+, then the hidden per-user LocationManager call on API 28+, then a raw location_mode
     * write.
     */
    private suspend fun setLocationEnabled(enabled: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && dpm.isDeviceOwnerApp(context.packageName)) {
            dpm.setLocationEnabled(ComponentName(context, DeviceAdmin::class.java), enabled)
            return
        }

        val locationManager = lm.get()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && locationManager != null) {
            try {
                with(LocationManagerH) { locationManager.setLocationEnabledForUser(enabled) }
                return
            } catch (e: Exception) {
                // This failure is only logged, and control falls through to the settings write.
                Timber.e(e, "Failed to set location enabled using @SystemApi.")
            }
        }

        val locationMode = if (enabled) {
            Secure.LOCATION_MODE_HIGH_ACCURACY
        } else {
            Secure.LOCATION_MODE_OFF
        }
        settings.putInt(LOCATION_MODE, locationMode)

        // In newer Androids we need to wait until setting we've just set is actually set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && locationManager != null) {
            // Reads the manager repeatedly, yielding between reads, until it reports the requested
            // state. After 1000 ms, withTimeout throws TimeoutCancellationException to the caller.
            // Only the settings-write path reaches this wait.
            withTimeout(1000L) {
                do {
                    yield()
                } while (locationManager.isLocationEnabled != enabled)
            }
        }
    }

    private companion object {
        /**
         * Same key string as Settings.Secure.LOCATION_MODE, read and written through the injected
         * settings.
         */
        private const val LOCATION_MODE = "location_mode"
    }
}
