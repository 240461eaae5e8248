/*
 * Lifts hidden-API restrictions on API 28 and later. It first adds a runtime exemption through
 * HiddenApiBypass, then writes the platform's hidden-API policy settings where the writer allows
 * it. API 29+ uses one key and API 28 uses two. It is always eligible, and its delay comes from
 * defaultTimeout.
 */
package sos.agenda.cc.hiddenapibypass

import android.os.Build
import android.os.Bundle

import dev.zacsweers.metro.Inject

import org.lsposed.hiddenapibypass.HiddenApiBypass

import sos.agenda.unattended.UnattendedAgenda
import sos.extra.settings.CompositeSettings
import sos.extra.settings.Settings
import sos.extra.settings.put

import timber.log.Timber

import unnamed.defaultTimeout

@Inject
class EnableHiddenApiAgenda(
    private val settings: Settings,
): UnattendedAgenda {

    override suspend fun perform(input: Bundle): Boolean {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // The "L" prefix matches every class type signature, so all hidden members are
                // exempted. A failure is only logged, and the settings writes still run.
                HiddenApiBypass.addHiddenApiExemptions("L")
            } catch(e: Throwable) {
                Timber.w(e, "Failed to bypass hidden API.")
            }
        }
        if (Build.VERSION.SDK_INT >= 29) {
            disableHiddenApiPolicyApi29()
        } else if (Build.VERSION.SDK_INT >= 28) {
            disableHiddenApiPolicyApi28()
        }
        // Reports true on API 28 and later even if the exemption threw or no setting was writable.
        // Below 28 it does nothing and returns false.
        return (Build.VERSION.SDK_INT >= 28)
    }

    override suspend fun isEligible(input: Bundle) = true

    override val delayMillis: Long
        get() = defaultTimeout().inWholeMilliseconds

    private suspend fun disableHiddenApiPolicyApi28() {
        // Both keys must be writable; otherwise neither is written, so they never end up half-set.
        if ((settings as CompositeSettings).writer.canWriteAll("hidden_api_policy_pre_p_apps", "hidden_api_policy_p_apps")) {
            settings.put("hidden_api_policy_pre_p_apps", 1)
            settings.put("hidden_api_policy_p_apps", 1)
        }
    }

    private suspend fun disableHiddenApiPolicyApi29() {
        // API 29 and later uses the single hidden_api_policy key.
        if ((settings as CompositeSettings).writer.canWrite("hidden_api_policy")) {
            settings.put("hidden_api_policy", 1)
        }
    }
}
