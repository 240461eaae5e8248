/*
 * Connects the app to its own accessibility service. isEnabled checks the system's enabled list
 * for serviceComponent, and setEnabled rewrites the colon-separated secure setting through
 * settingsWriter. activityResultContract sends the user to settings and reports isEnabled on
 * return. Commands go through client; reboot picks a command class by device model and hands it to
 * client.performCancelable.
 */
package sos.a11y.manager

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import androidx.activity.result.contract.ActivityResultContract
import sos.a11y.service.SosAccessibilityService
import sos.extra.settings.SettingsWriter

/**
 * The app's side of its accessibility service: whether it is enabled, enabling it through the
 * secure settings, and commands sent to it through [client].
 */
class SosAccessibilityManager(
    val context: Context,
    private val accessibilityManager: AccessibilityManager,
    val settingsWriter: SettingsWriter,
) {

    /**
     * isEnabled compares it with the components the system reports, and setEnabled writes it into
     * the secure setting in flattened form, so both use the same package and class name.
     */
    val serviceComponent: ComponentName = ComponentName(context, SosAccessibilityService::class.java)

    /** Talks to the service through the provider at "<package>.a11y". */
    val client: SosAccessibilityClient = SosAccessibilityClient(context.contentResolver, context.packageName)

    /**
     * Opens the accessibility settings (input Unit); the result is whether the service is enabled
     * when the user comes back.
     */
    val activityResultContract: ActivityResultContract<Unit, Boolean> =
        object : ActivityResultContract<Unit, Boolean>() {
            // Falls back to the bare intent when none resolves, so the launch can still fail on a
            // device without the settings screen.
            override fun createIntent(context: Context, input: Unit): Intent =
                A11ySettingsIntent.resolveIntent(context) ?: Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)

            // Ignores resultCode and intent and reads the enabled state afresh.
            override fun parseResult(resultCode: Int, intent: Intent?): Boolean = isEnabled()
        }

    /** True when the system lists the service among the enabled ones. */
    fun isEnabled(): Boolean =
        accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
            .any { info ->
                val service = info.resolveInfo?.serviceInfo ?: return@any false
                // Matches on both package and class name, so another app's service with the same
                // class name does not count.
                ComponentName(service.packageName, service.name) == serviceComponent
            }

    suspend fun isServiceEnabledBoxed(): Boolean = isEnabled()

    /**
     * Adds the service to (or removes it from) the enabled accessibility services and turns
     * accessibility on when enabling.
     */
    suspend fun setEnabled(enabled: Boolean) {
        val name = serviceComponent.flattenToString()
        val current = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
        ).orEmpty().split(':').filter { it.isNotEmpty() && it != name }
        val services = if (enabled) current + name else current
        settingsWriter.put(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, services.joinToString(":"))
        // Disabling leaves ACCESSIBILITY_ENABLED unchanged; only enabling sets it to 1.
        if (enabled) settingsWriter.put(Settings.Secure.ACCESSIBILITY_ENABLED, "1")
    }

    /** Reboots through the power menu, with the clicks this model's menu needs. */
    suspend fun reboot() {
        val model = Build.MODEL.orEmpty()
        // Matched as substrings of Build.MODEL; any other model, or an empty one, gets RebootAosp.
        val command = when {
            "TB-X6C6F" in model -> RebootLenovoTbX6C6F::class
            "TB3-X70F" in model -> RebootLenovoTb3X70F::class
            else -> RebootAosp::class
        }
        client.performCancelable(command)
    }
}
