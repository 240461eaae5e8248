/*
 * Installs or updates the DM platform as an agenda step that first runs silently and falls back to
 * an interactive screen. shouldPerformInteractively tries isEligible and perform with an empty
 * bundle, then asks the invoker whether interaction is still needed. The interactive path launches
 * the activity named by invoker.component through the result contract.
 */
package sos.agenda.cc.dm

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract

import io.torronix.cc.R

import sos.agenda.cc.SimpleActivityResultContract
import sos.agenda.interactive.InteractiveAgenda
import sos.agenda.unattended.UnattendedAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity

import timber.log.Timber

import unnamed.signatureTimeout

class EnsureDmPlatformAccessAgenda(
    private val invoker: DmInstallerInvoker
) : UnattendedAgenda, InteractiveAgenda {
    /**
     * The intent carries only the component from invoker, with no extras.
     */
    private val activityResultContract = SimpleActivityResultContract {
        Intent().setComponent(invoker.component)
    }

    override fun resultContract(): ActivityResultContract<*, *> = activityResultContract

    override val delayMillis: Long get() = signatureTimeout

    /**
     * Any silent failure, or a skip because isEligible() is false, sets err. Whitelisting needs
     * interaction regardless of err; otherwise interaction follows a skip or failure only when the
     * DM platform can be updated.
     */
    override suspend fun shouldPerformInteractively(): Boolean {
        var err = false
        try {
            if (isEligible(Bundle.EMPTY)) {
                perform(Bundle.EMPTY)
            } else err = true
        } catch (e: Exception) {
            Timber.e(e, "Silent DM installation failed.")
            err = true
        }
        return when {
            // This is checked first, so even a successful silent install returns true when
            // whitelisting is needed.
            invoker.shouldWhitelistThisApp() -> true
            err -> invoker.canUpdateDmPlatform()
            else -> false
        }
    }

    override suspend fun perform(bundle: Bundle): Boolean {
        // When no update is possible, perform returns false without calling the installer.
        if (!invoker.canUpdateDmPlatform())
            return false
        invoker.installLatestDmPlatform(false)
        return true
    }

    override suspend fun isEligible(bundle: Bundle)
        = invoker.packageInstaller()

    override fun describe(activity: InteractiveSetupActivity)
        = activity.getString(R.string.agenda_message_installing_device_management)
}
